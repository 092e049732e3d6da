// Stand-in for the account service's result base type.
package com.bytedance.sdk.account.a.a;

public class b {
}
