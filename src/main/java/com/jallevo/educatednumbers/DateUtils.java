/*
 * Static helpers that convert date and time strings between fixed SimpleDateFormat patterns, do
 * minute arithmetic on "yyyy-MM-dd HH:mm:ss" strings, and check a dd-MM-yyyy string for calendar
 * validity. Each method builds its own formatter on every call, so no formatter state is shared
 * between calls. When parsing fails, the method logs or prints the error and falls back to its
 * input, an empty string, zero or null instead of throwing.
 */
package com.jallevo.educatednumbers;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Negative minutesCount subtracts, and Calendar carries across day and month boundaries, e.g.
     * 23:50:00 on a month's last day plus 15 becomes 00:05:00 on the next month's first day. Input
     * that does not parse is returned unchanged.
     */
    static String addMinutes(String myDate, int minutesCount){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDate=myDate;
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTime( format.parse(myDate));
            cal.add(Calendar.MINUTE,minutesCount);
            newDate=format.format(cal.getTime());
        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException",e.toString());
        }
        return newDate;
    }

    /**
     * The timestamp is in epoch milliseconds and is formatted in the default time zone, with the
     * month abbreviation taken from the default locale.
     */
    public static String formatTimestamp(long timestamp, boolean includeTime){
        String displayValue="";
        Date returnDate=null;

        try{
            returnDate=new Date(timestamp);
        }catch(Exception ex){
            AppUtils.logDebug("UtilsDate ParseException",ex.toString());
        }

        if (returnDate != null){
            // The time part carries its own leading space so it can be appended directly after the
            // date pattern.
            String formatString=includeTime?" HH:mm:ss":"";
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy"+formatString);
            displayValue = format.format(returnDate.getTime());
        }
        return displayValue;
    }

    //reformatDate: re-format yyyy-MM-dd to dd-MMM-yy
    public static String reformatDate(String myDate){
        String origDate=myDate;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date returnDate=null;

        try{
            returnDate=format.parse(myDate);
        }catch(ParseException e){
            AppUtils.logDebug("UtilsDate ParseException",e.toString());
        }

        // returnDate stays null only when parsing failed, in which case the original string is
        // returned as is.
        if (returnDate != null){
            format = new SimpleDateFormat("dd-MMM-yy");
            origDate = format.format(returnDate.getTime());
        }
        return origDate;
    }

    /**
     * mask is a SimpleDateFormat pattern, and an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    static String formatDate(Date myDate, String mask){
        String displayValue="";

        SimpleDateFormat format = new SimpleDateFormat(mask);
        displayValue = format.format(myDate);
        return displayValue;
    }

    static boolean isValidDate(String inDate) {

        boolean isValid=true;

        // The regex guarantees three all-digit parts, so the parseInt calls below cannot fail.
        if (inDate.matches("\\d{2}\\-\\d{2}\\-\\d{4}")){
            String[] parts=inDate.split("-");
            int dayPart=Integer.parseInt(parts[0]);
            int monthPart=Integer.parseInt(parts[1]);
            int yearPart=Integer.parseInt(parts[2]);
            // When the year is divisible by 4, February allows day 29; otherwise it allows 28.
            // April, June, September and November reject day 31.
            if (dayPart < 1 || dayPart > 31 || monthPart < 1 || monthPart > 12
                    || (dayPart > 30 && (monthPart == 4 || monthPart == 6 || monthPart == 9 || monthPart == 11))
                    || (monthPart== 2) && ((yearPart%4 == 0)?dayPart>29:dayPart>28) ){
                isValid=false;
            }

        } else{
            isValid=false;
        }
        return isValid;
    }

    //keeps the hours and minutes of an HH:mm:ss string
    public static String toHourMinute(String hhmmss){
        String returnString="";

        // Null gives an empty string, and a string without a colon is returned unchanged.
        if (hhmmss != null){
            returnString=hhmmss;
            String timeParts[] = hhmmss.split(":");
            if (timeParts.length > 1){
                returnString=timeParts[0] + ":" + timeParts[1];
            }
        }
        return returnString;
    }

    /**
     * Unlike toHourMinute, this parses the value, so input that is not HH:mm:ss is returned
     * unchanged after a stack trace is printed.
     */
    static String toShortTime(String isoTime){
        String shortTime = isoTime;
        SimpleDateFormat sdf;
        try{
            sdf = new SimpleDateFormat("HH:mm");
            shortTime=sdf.format(new SimpleDateFormat("HH:mm:ss").parse(isoTime));
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return shortTime;
    }

    static String currentUtcTimestamp(boolean includeTime,boolean useMonthAbbrev){
        // With both flags true the pattern is "yyyy-MMM-dd HH:mm:ss"; with both false it is
        // "yyyy-MM-dd".
        DateFormat timestampFormat = new SimpleDateFormat("yyyy-"+(useMonthAbbrev?"MMM":"MM")+"-dd"+(includeTime?" HH:mm:ss":""));
        timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time=timestampFormat.format(new Date());
        return time;

    }

    /**
     * Gives date2 minus date1 in whole minutes, with integer division truncating toward zero, so
     * 90 seconds apart yields 1 and the reverse order yields -1. A parse failure yields 0.
     */
    static int minutesBetween(String date1,String date2){
        int minutes=0;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            long diff = simpleDateFormat.parse(date2).getTime()-simpleDateFormat.parse(date1).getTime();
            minutes=(int)(diff/(60*1000));

        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException",e.toString());
        }
        return minutes;
    }

    /**
     * Expects year, month and day in that order and returns day-Mon-yy. The separator is a regex
     * for String.split, and a non-numeric month throws NumberFormatException.
     */
    static String formatSplitDate(String tempDate, String separater){
        String date="";

        if (tempDate!=null && tempDate.length()>0){
            String dateParts[] = tempDate.split(separater);
            if (dateParts.length > 2){
                DateFormatSymbols sym = new DateFormatSymbols();
                int myMonth=Integer.valueOf(dateParts[1]);
                String monthName=sym.getShortMonths()[myMonth-1];

                // Years longer than two characters keep everything from the third character on, so
                // "2019" becomes "19".
                String myYear=(dateParts[0].length() > 2?dateParts[0].substring(2):dateParts[0]);
                date=dateParts[2] + "-" + monthName + "-" + myYear;
            }
        }
        return date;
    }

    /**
     * Returns null when dateStr does not match formatString.
     */
    static Date parseDate(String dateStr, String formatString){

        Date myDate=null;
        try {
            myDate = (new SimpleDateFormat(formatString)).parse(dateStr);
        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException",e.toString());
        }
        return myDate;
    }
}
