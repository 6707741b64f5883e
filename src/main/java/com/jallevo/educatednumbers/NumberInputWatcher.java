/*
 * Checks the fields of a draw-entry dialog as the user types and enables the dialog's positive
 * button only while the input passes. Each constructor picks one of three modes, and onTextChanged
 * sends each change to the matching check. Mode 1 checks a full draw: numbers, bonus numbers, draw
 * id and date, with the last two checked against the SQLite table drawsnumbers. Mode 2 checks one
 * number against used and drawn numbers, and mode 3 checks bonus numbers only. With date
 * formatting switched on, the before and after callbacks also keep the dashes of a dd-MM-yyyy date
 * field in place.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberInputWatcher implements TextWatcher {

    private EditText drawIdField;
    private EditText dateField;
    private Spinner timeSpinner;
    private EditText[] numberFields;
    private EditText numberField;
    private EditText[] bonusFields;

    private AlertDialog dialog;
    private Context context;

    /**
     * Mode 2: numbers already taken, keyed by number; the order check walks them in this map's
     * iteration order.
     */
    private Map<Integer, Boolean> usedNumbers;
    /**
     * Mode 2: typing one of these numbers ticks the checkbox.
     */
    private List<Integer> drawnNumbers;
    /**
     * Mode 1: a new draw must come after this date. It stays null when absent or unparsable, which
     * turns that check off.
     */
    private Date lastDate;

    private CheckBox checkBox;

    private int maxOrder;
    private int currentNumber;
    /**
     * Mode 2: allowed values run from numberCount up to maxRange, both inclusive.
     */
    private int maxRange;
    private int numberCount = 0;
    /**
     * Indexes of the number field and bonus field checked for repeats, or -1 for none.
     */
    private int specialIndex;
    private int bonusIndex;

    private String dateFormatError;
    private String lowerRangeError;
    private String upperRangeError;
    private String repeatError;
    private String rangeError;
    private String orderError;
    private String drawIdRangeError;
    private String drawIdExistsError;
    private String dateRequiredError;
    private String dateExistsError;
    private String lastDrawId;

    private boolean checkOrder;
    private boolean allowDuplicates;

    String databaseName;

    int databaseMode;
    int maxNumber, minNumber, minNumberCount;
    int maxBonus, minBonus, minBonusCount;

    /**
     * Stays 1 (the full-draw check) unless a constructor sets 2 or 3; onTextChanged uses it to
     * choose the check.
     */
    private int mode = 1;

    /**
     * Becomes " HH:mm" when a time spinner exists, so both date patterns then include the time.
     */
    private String timeSuffix="";

    private boolean formatDates = false;
    private int lastTextLength = 0;
    /**
     * Set while afterTextChanged rewrites the field, so the callbacks that rewrite triggers skip
     * formatting.
     */
    private boolean updatingText = false;

    /**
     * Mode 2 constructor for checking a single number; it also takes over the checkbox's click
     * listener.
     */
    NumberInputWatcher(Context context, AlertDialog dialog, EditText numberField,
                       Map<Integer, Boolean> usedHashMap,
                       int maxOrder, int currentNumber, int maxRange, int numberCount,
                       boolean checkOrder, boolean allowDuplicates,
                       ArrayList<Integer> drawnNumbers,
                       CheckBox checkBox) {

        mode = 2;

        this.numberField = numberField;
        this.dialog = dialog;
        this.usedNumbers = usedHashMap;
        this.maxOrder = maxOrder;
        this.currentNumber = currentNumber;
        this.maxRange = maxRange;
        this.numberCount = numberCount;
        this.checkOrder = checkOrder;
        this.allowDuplicates = allowDuplicates;
        this.context = context;
        this.drawnNumbers = drawnNumbers;

        this.checkBox = checkBox;
        this.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the order error is showing, the checkbox controls the button: unticking it
                // enables the positive button and ticking it disables it again.
                if (NumberInputWatcher.this.numberField.getError() != null && NumberInputWatcher.this.numberField.getError().equals(orderError)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!checkBox.isChecked());
                }
            }
        });
        orderError = context.getResources().getString(R.string.order_error);
        lowerRangeError = context.getResources().getString(R.string.lower_range_error);
        upperRangeError = context.getResources().getString(R.string.upper_range_error);
    }


    /**
     * Mode 1 constructor for a full draw. lastDate must be yyyy-MM-dd, plus " HH:mm" when
     * timeSpinner is given. lastDrawId is parsed with Integer.valueOf whenever a non-empty draw id
     * is checked.
     */
    NumberInputWatcher(AlertDialog dialog, EditText drawIdField, EditText dateField, Spinner timeSpinner,
                       EditText[] numberFields, EditText numberField, int specialIndex,
                       EditText[] bonusFields, int bonusIndex, String lastDate, String lastDrawId,
                       Context context, String databaseName, AppSettings prefs, boolean useTimeStamp) {
        this.dialog = dialog;
        this.drawIdField = drawIdField;
        this.dateField = dateField;
        this.timeSpinner = timeSpinner;
        this.numberFields = numberFields;
        this.numberField = numberField;
        this.specialIndex = specialIndex;
        this.bonusFields = bonusFields;
        this.bonusIndex = bonusIndex;

        dateFormatError = context.getResources().getString(R.string.date_format_error);
        repeatError = context.getResources().getString(R.string.repeat_error);
        rangeError = context.getResources().getString(R.string.range_error);
        drawIdRangeError = context.getResources().getString(R.string.draw_id_range_error);
        drawIdExistsError = context.getResources().getString(R.string.draw_exists_error);
        dateRequiredError = context.getResources().getString(R.string.date_required_error);
        dateExistsError = context.getResources().getString(R.string.draw_exists_error);
        this.lastDrawId = lastDrawId;
        this.context = context;
        this.databaseName = databaseName;

        // Limits come from config: numbers must lie in minNumber..maxNumber and bonus values in
        // minBonus..maxBonus, with at least minNumberCount and minBonusCount of each.
        databaseMode = prefs.config.boxedPick;
        maxNumber = prefs.config.maxRepeats;
        minNumber = prefs.config.baseCount;
        // The extra limitCount is added only when both useTimeStamp and useTiers hold.
        minNumberCount = prefs.config.unitCount + (useTimeStamp && prefs.config.useTiers? prefs.config.limitCount : 0);
        maxBonus = prefs.config.offsetValue;
        minBonus = prefs.config.startIndex;
        minBonusCount = prefs.config.levelCount;

        if (this.timeSpinner != null) {
            // Changing the time re-runs the full check, because the date lookup and the
            // time-required rule depend on it.
            this.timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    NumberInputWatcher.this.validateInputs();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            timeSuffix = " HH:mm";
        }

        if (lastDate != null) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd" + timeSuffix);

            try {
                // On a parse failure the error is only logged and lastDate stays null.
                this.lastDate = df.parse(lastDate);

            } catch (ParseException e) {
                AppUtils.logDebug("Input check :", e.toString());
            }
        }
    }

    /**
     * Mode 3 constructor for bonus numbers only; the number fields are not set here.
     */
    NumberInputWatcher(Context context, AppSettings prefs, AlertDialog dialog,
                       EditText drawIdField, EditText dateField, Spinner timeSpinner,
                       EditText[] bonusFields) {
        mode = 3;

        this.dialog = dialog;
        this.drawIdField = drawIdField;
        this.dateField = dateField;
        this.timeSpinner = timeSpinner;
        this.bonusFields = bonusFields;

        dateFormatError = context.getResources().getString(R.string.date_format_error);
        maxBonus = prefs.config.offsetValue;
        minBonus = prefs.config.startIndex;
        minBonusCount = prefs.config.levelCount;
        repeatError = context.getResources().getString(R.string.repeat_error);
        rangeError = context.getResources().getString(R.string.range_error);
    }

    /**
     * Full-draw check. Each pass resets and re-marks field colours and errors. It then enables the
     * positive button only if enough in-range numbers and bonus values are filled, nothing was
     * flagged, and, when a date field exists, the draw id and date are new and valid.
     */
    private void validateInputs() {
        Map<Integer, Boolean> numbers = new HashMap<>();
        Map<Integer, Boolean> bonus = new HashMap<>();
        Integer num;
        Boolean isValid = true;
        boolean isInvalid = false;
        int numberCount = 0;
        int bonusCount = 0;

        for (int i = 0; i < numberFields.length; i++) {
            if (numberFields[i].getText().toString().length() > 0) {
                num = Integer.valueOf(numberFields[i].getText().toString());

                // The map value becomes true from the second occurrence of a number on, so true
                // marks a repeat.
                if (numbers.containsKey(num)) {
                    numbers.put(num, true);

                } else {
                    numbers.put(num, false);
                }

                // Only in-range values count toward minNumberCount; an out-of-range value marks
                // the whole form invalid.
                if (num >= minNumber && num <= maxNumber) {
                    numberCount++;

                    numberFields[i].setTextColor(Color.BLACK);
                    numberFields[i].setError(null);

                } else {
                    numberFields[i].setTextColor(Color.RED);
                    numberFields[i].setError(rangeError);
                    isInvalid = true;
                }
            }
        }

        Map<Integer, Boolean> tempNumbers = new HashMap<>(numbers);

        // Only the special field gets the repeat error, whenever its value also appears in another
        // number field. For example, fields 5, 12, 5 with specialIndex 0 map 5 to true, so field 0
        // is flagged while field 2 is not. The message is added after any range error already set.
        if (specialIndex > -1) {
            if (numberFields[specialIndex].getText().toString().length() > 0 &&
                    tempNumbers.get(Integer.valueOf(numberFields[specialIndex].getText().toString()))) {
                numberFields[specialIndex].setTextColor(Color.RED);
                numberFields[specialIndex].setError((numberFields[specialIndex].getError() != null ? numberFields[specialIndex].getError() + ", " : "") + repeatError);
                isInvalid = true;
            }
        }

        for (int i = 0; i < bonusFields.length; i++) {
            if (bonusFields[i].getText().toString().length() > 0) {
                num = Integer.valueOf(bonusFields[i].getText().toString());
                // Uses the same repeat marking as the numbers but in a separate map, so a bonus
                // value may equal a main number.
                bonus.put(num, bonus.containsKey(num));

                if (num >= minBonus && num <= maxBonus) {
                    bonusCount++;

                    bonusFields[i].setTextColor(Color.BLACK);
                    bonusFields[i].setError(null);

                } else { //Check range for current field
                    bonusFields[i].setTextColor(Color.RED);
                    bonusFields[i].setError(rangeError);
                    isInvalid = true;
                }
            }
        }

        // The bonus repeat check uses bonusIndex the same way as specialIndex above.
        if (bonusIndex > -1) {
            if (bonusFields[bonusIndex].getText().toString().length() > 0 && bonus.get(Integer.valueOf(bonusFields[bonusIndex].getText().toString()))) {
                bonusFields[bonusIndex].setTextColor(Color.RED);
                bonusFields[bonusIndex].setError((bonusFields[bonusIndex].getError() != null ? bonusFields[bonusIndex].getError() + ", " : "") + repeatError);
                isInvalid = true;
            }
        }

        // The draw id and date checks run only when a date field exists, and their error marks are
        // cleared first.
        if (dateField != null) {

            dateField.setTextColor(Color.BLACK);
            dateField.setError(null);

            drawIdField.setTextColor(Color.BLACK);
            drawIdField.setError(null);

            // The database is opened on every pass and closed after the checks.
            SQLiteDatabase db = context.openOrCreateDatabase(
                    databaseName, databaseMode, null);

            String text = "";

            if (drawIdField.getText().toString().length() > 0) {

                // A draw id must be numerically greater than lastDrawId. A larger id that already
                // has rows in drawsnumbers gets the exists error. An empty id makes the form
                // invalid without showing an error.
                if (Integer.valueOf(drawIdField.getText().toString()) > Integer.valueOf(lastDrawId)) {

                    String query = "select count(*) drawid from drawsnumbers where draw_id = " + drawIdField.getText().toString() + ";";

                    Cursor c = db.rawQuery(query, null);
                    c.moveToFirst();

                    if (c.getInt(c.getColumnIndex("drawid")) > 0) {
                        drawIdField.setTextColor(Color.RED);
                        drawIdField.setError(drawIdExistsError);
                        isInvalid = true;
                    }

                    c.close();

                } else {
                    drawIdField.setTextColor(Color.RED);
                    drawIdField.setError(drawIdRangeError);
                    isInvalid = true;
                }

            } else {
                isInvalid = true;
            }

            text = dateField.getText().toString();

            // Only a complete ten-character dd-MM-yyyy entry is checked; anything shorter keeps
            // the button disabled without an error.
            if (text.length() == 10) {

                if (DateUtils.isValidDate(text)) {
                    DateFormat validDF = new SimpleDateFormat("dd-MM-yyyy" + timeSuffix);
                    Date date = null;

                    try {
                        // The spinner's time is appended, or 00:00 when none is chosen. Without a
                        // spinner the pattern has no time part and parse ignores the trailing
                        // text, so the date is read at midnight.
                        date = validDF.parse(text + (timeSpinner != null && timeSpinner.getSelectedItem().toString().length() > 0 ? " " + timeSpinner.getSelectedItem().toString() : " 00:00"));

                    } catch (ParseException e) {
                        AppUtils.logDebug("CustomTextWatcher ParseException", e.toString());
                    }

                    // The new date, with its time, must come strictly after lastDate.
                    if (lastDate != null && date != null && (date.before(lastDate) || date.equals(lastDate))) {
                        dateField.setTextColor(Color.RED);
                        dateField.setError((dateField.getError() != null ? dateField.getError() + ", " : "") + dateRequiredError);
                        isInvalid = true;

                    } else {
                        // Reorders dd-MM-yyyy into yyyy-MM-dd for the draw_date lookup.
                        String[] selectedDate = text.split("-");
                        String drawDate = selectedDate[2] + "-" + selectedDate[1] + "-" + selectedDate[0];

                        String query = "select count(*) drawid from drawsnumbers where draw_date = ?";

                        Cursor c = null;

                        // With a spinner the lookup also matches draw_time, and it is skipped
                        // while no time is chosen. The time-required rule below then keeps the
                        // button disabled.
                        if (timeSpinner != null) {

                            if (timeSpinner.getSelectedItem().toString().length() > 0) {
                                query += " and draw_time = ?;";

                                c = db.rawQuery(query, new String[]{drawDate, timeSpinner.getSelectedItem().toString()});
                            }

                        } else {
                            query += ";";

                            c = db.rawQuery(query, new String[]{drawDate});
                        }

                        if (c != null) {
                            c.moveToFirst();

                            if (c.getInt(c.getColumnIndex("drawid")) > 0) {
                                dateField.setTextColor(Color.RED);
                                dateField.setError(dateExistsError);
                                isInvalid = true;
                            }

                            c.close();
                        }
                    }

                } else {
                    dateField.setTextColor(Color.RED);
                    dateField.setError((dateField.getError() != null ? dateField.getError() + ", " : "") + dateFormatError);
                    isInvalid = true;
                }

            } else {
                isInvalid = true;
            }

            db.close();
        }

        // Counts are compared with the minimums first. Then any flagged field, or an empty draw id
        // with no date field, forces the result to false.
        isValid = numberCount >= minNumberCount && bonusCount >= minBonusCount;

        if ((drawIdField != null && dateField == null && drawIdField.getText().toString().length() <= 0) || isInvalid) {
            isValid = false;
        }

        // An empty time is reported only when everything else passes; otherwise the spinner's
        // error is cleared.
        if (timeSpinner != null) {
            if (timeSpinner.getSelectedItem().toString().length() == 0 && isValid) {
                ((TextView) timeSpinner.getSelectedView()).setError(context.getResources().getString(R.string.time_required_error));
                isValid = false;

            } else {
                ((TextView) timeSpinner.getSelectedView()).setError(null);
            }
        }

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isValid);
    }

    /**
     * Mode 2 check for one number. It fails when the value is outside numberCount..maxRange, is
     * already used by another entry, is a drawn number, or the used numbers are out of order. It
     * then sets one error and the button state to match.
     */
    private void validateNumbers() {
        boolean hasValidOrder = true;

        // Order is checked only when duplicates are allowed and checkOrder is false. Only the keys
        // at positions maxOrder-1 and maxOrder are compared, in usedNumbers' iteration order. With
        // maxOrder 2 and keys 3, 9, 4, index 2 sees last 9 > 4 and fails, and once false it stays
        // false.
        if (allowDuplicates && !checkOrder) {
            int last = 0;
            int index = 0;

            for (Integer key : usedNumbers.keySet()) {
                if ((index == maxOrder && last > key) || !hasValidOrder) {
                    hasValidOrder = false;
                }

                last = key;

                index++;
            }
        }

        Boolean isValidRange = true;
        Boolean isValidNum = true;
        Boolean isPickedNum = false;

        if (numberField.getText().toString().length() > 0) {

            isValidRange = Integer.valueOf(numberField.getText().toString()) <= maxRange && Integer.valueOf(numberField.getText().toString()) >= numberCount;
            // A value already in usedNumbers is allowed only when it equals currentNumber.
            isValidNum = !usedNumbers.containsKey(Integer.valueOf(numberField.getText().toString())) || currentNumber == Integer.valueOf(numberField.getText().toString());

            // The checkbox shows whether the typed value is a drawn number. It is cleared for
            // empty input or when there is no drawn list.
            if (drawnNumbers != null) {

                if (drawnNumbers.contains(Integer.valueOf(numberField.getText().toString()))) {

                    checkBox.setChecked(true);
                    isPickedNum = true;

                } else {
                    checkBox.setChecked(false);
                }

            } else {
                checkBox.setChecked(false);
            }

        } else {
            checkBox.setChecked(false);
        }

        // Because the checkbox was just ticked for a drawn number, the last clause is true exactly
        // when isPickedNum is.
        if (!isValidRange || !isValidNum || !hasValidOrder || (isPickedNum && (!isPickedNum || checkBox.isChecked()))) {
            String error = null;

            // Errors are chosen in this order: an out-of-range value gets upperRangeError and an
            // in-range used value gets lowerRangeError, then a drawn number gets orderError, then
            // the fixed order text.
            if (!isValidRange || !isValidNum) {
                error = (isValidRange ? lowerRangeError : upperRangeError);
            }

            if (isPickedNum && error == null) {
                error = orderError;
            }

            if (!hasValidOrder && error == null) {
                error = "number not In Order";
            }

            numberField.setTextColor(Color.RED);
            numberField.setError(error);

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        } else {
            numberField.setTextColor(Color.BLACK);
            numberField.setError(null);

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    /**
     * Mode 3 check. It counts bonus values within minBonus..maxBonus and marks the rest with the
     * range error. The button is enabled when at least minBonusCount values are in range and none
     * is out of range. A draw id field that is present without a date field must also be
     * non-empty.
     */
    private void validateBonusNumbers() {
        Map<Integer, Boolean> numbers = new HashMap<>();
        Integer num;
        boolean isValid = false;
        boolean isInvalid = false;
        int numberCount = 0;

        for (int i = 0; i < bonusFields.length; i++) {
            if (bonusFields[i].getText().toString().length() > 0) {
                num = Integer.valueOf(bonusFields[i].getText().toString());
                numbers.put(num, numbers.containsKey(num));

                if (num >= minBonus && num <= maxBonus) {
                    numberCount++;

                    bonusFields[i].setTextColor(Color.BLACK);
                    bonusFields[i].setError(null);

                } else {
                    bonusFields[i].setTextColor(Color.RED);
                    bonusFields[i].setError(rangeError);
                    isInvalid = true;
                }
            }
        }

        isValid = numberCount >= minBonusCount;

        if (drawIdField == null || (dateField != null || drawIdField.getText().toString().length() > 0)) {
            isValid &= !isInvalid;
        } else {
            isValid = false;
        }

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isValid);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // Records the date field's length before the edit, so afterTextChanged can tell a
        // one-character insert or delete from a larger change.
        if (formatDates) {
            if (updatingText) return;

            lastTextLength = dateField.getText().toString().length();
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Every text change re-runs the check for the constructor's mode; any other mode value
        // does nothing.
        switch (mode){
            case 1:
                validateInputs();
                break;
            case 2:
                validateNumbers();
                break;
            case 3:
                validateBonusNumbers();
                break;
        }
    }

    // Keeps the dashes of a dd-MM-yyyy date in place while the user types or deletes
    @Override
    public void afterTextChanged(Editable sequence) {
        if (formatDates) {
            if (updatingText) return;

            int currentLength = sequence.length();

            // The append and setText calls below re-enter this watcher. In the nested call the
            // dash is already in place or the length no longer matches, so nothing more changes,
            // though the check runs again.
            if (Math.abs(lastTextLength - currentLength) == 1) {
                if (lastTextLength < currentLength) {
                    // Typing the second day or month digit adds the dash: "12" becomes "12-".
                    if (currentLength == 2 || currentLength == 5) {
                        dateField.append("-");
                        dateField.setSelection(currentLength + 1);
                    }

                    // If a digit lands where a dash belongs, the dash is put before it: "123"
                    // becomes "12-3".
                    if (currentLength == 3 || currentLength == 6) {
                        String date = dateField.getText().toString();

                        if (!date.substring(currentLength - 1).equals("-")) {
                            dateField.setText(dateField.getText().toString().substring(0, currentLength - 1 ) + "-" + dateField.getText().toString().substring(currentLength - 1));

                            dateField.setSelection(currentLength + 1);
                        }
                    }
                } else {
                    // Deleting back to length 6 or 3 also drops the trailing character. For
                    // example, going from 7 to 6 characters cuts the text to its first 5, so
                    // "12-34-" becomes "12-34".
                    if (currentLength == 6 || currentLength == 3) {
                        dateField.setText(dateField.getText().toString().substring(0, lastTextLength - 2));

                        dateField.setSelection(currentLength - 1);
                    }
                }

            } else {
                // Larger edit (e.g. paste): rebuild the text with dashes after day and month
                updatingText = true;

                // All dashes are stripped and put back after the second and fifth kept characters,
                // so "12345678" becomes "12-34-5678". This branch also runs when the length did
                // not change.
                String dateText = dateField.getText().toString();
                char[] ca = dateText.toCharArray();
                dateText = "";

                for( int i = 0 ; i < ca.length; i++) {
                    if (!String.valueOf(ca[i]).equals("-")) {
                        dateText += ca[i];
                    }

                    if (dateText.length() == 2 || dateText.length() == 5) {
                        dateText += "-";
                    }
                }

                dateField.setText(dateText);
                dateField.setSelection(dateText.length());

                updatingText = false;
            }
        }
    }

    /**
     * Formatting stays off until this is called with true.
     */
    public void setFormatDates(boolean formatDates) {
        this.formatDates = formatDates;
    }
}
