/*
 * Holds a year, a month and a day as final fields.
 */
package com.ss.union.gamecommon.model;

/**
 * A calendar date of the privacy policy.
 */
public class PrivacyTime {
    public final int year;
    public final int month;
    public final int day;

    public PrivacyTime(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        // Joins the three numbers with hyphens and no zero padding, so month 3 and day 5 render as
        // -3-5 after the year.
        return year + "-" + month + "-" + day;
    }
}
