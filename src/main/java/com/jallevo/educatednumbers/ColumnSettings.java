/*
 * Holds one row's label with its main, bonus and extra values; bonus and extra stay -1 when the
 * constructor receives null.
 */
package com.jallevo.educatednumbers;

public class ColumnSettings {

    public String label;
    public Integer main;
    public Integer bonus = -1;
    public Integer extra = -1;

    public ColumnSettings(String label, Integer main, Integer bonus, Integer extra) {
        this.label = label;
        this.main = main;
        if (bonus!=null) this.bonus = bonus;
        if (extra!=null) this.extra = extra;
    }
}
