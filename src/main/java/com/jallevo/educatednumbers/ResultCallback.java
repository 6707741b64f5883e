/*
 * Callback that receives a result with integer-keyed session texts and a save flag, can reset, and
 * gets or sets the selected DrawRecord.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

public interface ResultCallback {
    public void onResult(Map<Integer, String> mSessions, String title, String draw, String message
            , final String custom, boolean save);
    public void onReset();
    public DrawRecord getSelection();
    public void setSelection(DrawRecord selection);

}
