/*
 * Finds the controls of a filter drawer in a given root view and stores them in fields that other
 * classes can read and set. The constructor runs a fixed sequence of bind methods. Each one
 * assigns a group of fields with findViewById. Several bar and label arrays are sized from the
 * configuration: the tens columns from the maximum value, the price rows from a step count, and
 * three row tables from the lengths of the raw row, column and block arrays. Rows and columns
 * beyond those counts are hidden, and the price rows get five-value range labels. Only
 * bindExclusiveOptions attaches listeners; everything else binds fields and sets visibility or
 * text.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;

import java.util.ArrayList;

/**
 * Holds view references only. Apart from the price range labels and the visibility of rows and
 * columns, the class neither reads nor writes the state of the controls it binds.
 */
public class FilterPanel {
    /**
     * The root given to the constructor. findTextViews searches it after construction, so it must
     * be set before that call; after the no-argument constructor it stays null.
     */
    View rootView;
    /** The criteria last shown in the drawer, as OptionHelper.toJson writes them: those no control holds are read from here. */
    String criteria = "{}";

    /**
     * This field holds the view with id sectionGCheckBox1, while the field named sectionGCheckBox1
     * below holds a different view. When tracing a control, go by the ids in bindModeViews rather
     * than by the field names.
     */
    CheckBox sectionGCheckBox3;
    /**
     * One of the only two public fields, both seek bars; every other field is package-private
     * except rowsGRangeLabelArray, which is private.
     */
    public SeekBar sectionGSeekBar1;
    TextView sectionGLabel1;
    TextView sectionGLabel2;
    /**
     * sectionGOptionOff and sectionGOptionOn are kept mutually exclusive by bindExclusiveOptions,
     * with sectionGCheckBox1 and sectionGCheckBox2 as the two check boxes it couples.
     */
    RadioButton sectionGOptionOff;
    RadioButton sectionGOptionOn;
    CheckBox sectionGCheckBox1;
    CheckBox sectionGCheckBox2;
    CheckBox sectionGCheckBox12;
    CheckBox sectionGCheckBox4;
    SeekBar sectionGSeekBar2;
    TextView sectionGLabel4;
    TextView sectionGLabel5;
    /**
     * This second radio pair is coupled the same way as the first, with sectionGCheckBox7 and
     * sectionGCheckBox8 as its check boxes.
     */
    RadioButton sectionGOption2Off;
    RadioButton sectionGOption2On;
    CheckBox sectionGCheckBox7;
    CheckBox sectionGCheckBox8;

    CheckBox sectionGCheckBox9;
    CheckBox sectionGCheckBox10;
    /**
     * Length is set in bindTensViews: the maximum value divided by ten and rounded up, so 49 gives
     * 5 bars. The count must lie between 3 and 10, otherwise createVerticalBars throws before this
     * field is assigned.
     */
    VerticalSeekBar sectionGBars[];
    /**
     * Built from the same count as sectionGBars, so label i and bar i always share an index.
     */
    TextView sectionGLabelArray[];
    RadioGroup sectionGRadioGroup3;
    TextView sectionGLabel6;
    CheckBox sectionGCheckBox11;
    RangeSeekBar<Integer> sectionGRangeBar1;

    CheckBox sectionCHalfSpecialCheckBox;
    CheckBox sectionCCheckBox1;
    /**
     * Always five bars, paired by index with the five labels of sectionCLabelArray. The class does
     * not change how many are shown.
     */
    VerticalSeekBar sectionCBars[];
    TextView sectionCLabelArray[];
    RadioGroup sectionCRadioGroup;
    CheckBox sectionCCheckBox2;
    RangeSeekBar<Integer> sectionCRangeBar1;
    TextView sectionCLabel1;

    CheckBox sectionBCheckBox3;
    CheckBox sectionCCheckBox3;
    /**
     * Five bars from bindFontViews, paired by index with sectionCLabelArray2.
     */
    VerticalSeekBar sectionCBars2[];
    TextView sectionCLabelArray2[];
    RadioGroup sectionCRadioGroup2;
    CheckBox sectionCCheckBox4;
    RangeSeekBar<Integer> sectionCRangeBar2;
    TextView sectionCLabel2;

    CheckBox sectionMCheckBox1;
    CheckBox sectionMCheckBox2;
    /**
     * Three bars, paired by index with sectionMLabelArray.
     */
    VerticalSeekBar sectionMBars[];
    TextView sectionMLabelArray[];
    RadioGroup sectionMRadioGroup;
    TextView sectionMLabel;
    CheckBox sectionMCheckBox3;
    RangeSeekBar<Integer> sectionMRangeBar1;

    CheckBox sectionOCheckBox1;
    CheckBox sectionOCheckBox2;
    /**
     * Forty-five row layouts from bindDisplayViews. This class never changes their visibility.
     */
    LinearLayout sectionOLayoutArray[];
    LinearLayout sectionOLayout1;
    /**
     * Fifty labels, one more group of five than the layouts in sectionOLayoutArray, so indexes 45
     * to 49 have no matching row layout in this class.
     */
    TextView sectionOLabelArray[];
    VerticalSeekBar sectionOBars[];
    CheckBox sectionHCheckBox1;
    RangeSeekBar<Integer> sectionTRangeBar1;

    CheckBox sectionNCheckBox1;
    CheckBox sectionNCheckBox2;
    RangeSeekBar<Integer> sectionNRangeBar1;
    RadioGroup sectionNRadioGroup1;
    CheckBox sectionNCheckBox3;
    RangeSeekBar<Integer> sectionNRangeBar2;
    RadioGroup sectionNRadioGroup2;
    CheckBox sectionNCheckBox4;
    RangeSeekBar<Integer> sectionNRangeBar3;

    CheckBox sectionECheckBox1;
    CheckBox sectionECheckBox2;
    RangeSeekBar<Integer> sectionERangeBar1;
    RadioGroup sectionERadioGroup1;
    CheckBox sectionECheckBox4;
    RangeSeekBar<Integer> sectionERangeBar3;
    RadioGroup sectionERadioGroup2;
    CheckBox sectionECheckBox3;
    RangeSeekBar<Integer> sectionERangeBar2;

    CheckBox sectionJCheckBox1;
    CheckBox sectionJCheckBox2;
    RangeSeekBar<Integer> sectionJRangeBar1;
    RadioGroup sectionDRadioGroup1;
    CheckBox sectionDCheckBox1;
    RangeSeekBar<Integer> sectionDRangeBar1;
    RadioGroup sectionDRadioGroup2;
    CheckBox sectionDCheckBox2;
    RangeSeekBar<Integer> sectionDRangeBar2;
    CheckBox sectionDCheckBox3;
    RangeSeekBar<Integer> sectionDRangeBar3;

    CheckBox sectionICheckBox1;
    CheckBox sectionDCheckBox4;
    RangeSeekBar<Integer> sectionDRangeBar4;
    RadioGroup sectionIRadioGroup1;
    CheckBox sectionICheckBox2;
    RangeSeekBar<Integer> sectionIRangeBar1;
    RadioGroup sectionIRadioGroup2;
    CheckBox sectionICheckBox3;
    RangeSeekBar<Integer> sectionIRangeBar2;
    CheckBox sectionICheckBox4;
    CheckBox sectionICheckBox5;
    RangeSeekBar<Integer> sectionIRangeBar3;
    CheckBox sectionICheckBox6;
    RangeSeekBar<Integer> sectionIRangeBar4;

    CheckBox rowsGCheckBox1;
    CheckBox rowsGCheckBox2;
    /**
     * Length equals the block count passed to bindGridViews. Index i here matches
     * rowsGRangeLabelArray[i] and rowsGBars[i].
     */
    TextView rowsGLabelArray[];
    /**
     * bindGridViews fills this array, but it writes the range text through separate lookups of the
     * same ids, not through this array.
     */
    private TextView rowsGRangeLabelArray[];
    VerticalSeekBar rowsGBars[];
    RadioGroup rowsGRadioGroup;
    CheckBox rowsGCheckBox4;
    RangeSeekBar<Integer> rowsGRangeBar1;
    CheckBox rowsGCheckBox5;
    RangeSeekBar<Integer> rowsGRangeBar2;
    CheckBox rowsGCheckBox6;
    RangeSeekBar<Integer> rowsGRangeBar4;
    CheckBox rowsGCheckBox3;
    RangeSeekBar<Integer> rowsGRangeBar3;
    RadioGroup rowsGRadioGroup2;
    TextView sectionGLabel3;

    CheckBox rowsAPositiveCheckBox;
    CheckBox rowsACheckBox1;
    /**
     * Length is the number of raw rows in the configuration, which may not exceed ten because the
     * id lists hold ten entries.
     */
    TextView rowsALabelArray[];
    VerticalSeekBar rowsABars[];
    RadioGroup rowsARadioGroup;
    CheckBox rowsACheckBox2;
    RangeSeekBar<Integer> rowsARangeBar1;
    TextView rowsALabel1;

    CheckBox rowsCCheckBox7;
    CheckBox rowsCCheckBox8;
    /**
     * Length is the number of raw columns in the configuration, at most ten.
     */
    TextView rowsCLabelArray[];
    VerticalSeekBar rowsCBars[];
    RadioGroup rowsCRadioGroup3;
    CheckBox rowsCCheckBox9;
    RangeSeekBar<Integer> rowsCRangeBar5;
    TextView rowsCLabel2;

    CheckBox rowsBCheckBox1;
    CheckBox rowsBCheckBox2;
    /**
     * Length is the number of raw blocks in the configuration, at most ten.
     */
    TextView rowsBLabelArray[];
    VerticalSeekBar rowsBBars[];
    RadioGroup rowsBRadioGroup;
    CheckBox rowsBCheckBox3;
    RangeSeekBar<Integer> rowsBRangeBar1;
    TextView rowsBLabel1;

    CheckBox rowsCCheckBox4;
    CheckBox rowsCCheckBox5;
    RangeSeekBar<Integer> rowsCRangeBar3;
    CheckBox rowsCCheckBox6;
    RangeSeekBar<Integer> rowsCRangeBar4;
    RadioGroup rowsCRadioGroup;

    CheckBox rowsFCheckBox1;
    CheckBox rowsFCheckBox2;
    RangeSeekBar<Integer> rowsFRangeBar1;
    CheckBox rowsFCheckBox3;
    RangeSeekBar<Integer> rowsFRangeBar2;
    RadioGroup rowsFRadioGroup;

    CheckBox rowsCCheckBox1;
    CheckBox rowsCCheckBox2;
    RangeSeekBar<Integer> rowsCRangeBar1;
    CheckBox rowsCCheckBox3;
    RangeSeekBar<Integer> rowsCRangeBar2;
    RadioGroup rowsCRadioGroup2;
    RadioGroup sectionPRadioGroup1;

    /**
     * The header fields are bound directly in the constructor rather than by a bind method.
     */
    TextView headerLabel1;
    TextView headerLabel2;
    TextView headerLabel3;
    TextView headerLabel4;
    ImageView headerImage1;
    ImageView headerImage2;
    ImageView headerImage3;
    ImageView headerImage4;
    ImageView headerImage5;
    ImageView headerImage6;
    ImageView headerImage7;
    ImageView headerImage8;
    ImageView headerImage9;
    ImageView headerImage10;
    CheckBox headerCheckBox1;
    RangeSeekBar<Integer> headerRangeBar1;
    CheckBox headerCheckBox2;
    RangeSeekBar<Integer> headerRangeBar2;
    CheckBox headerCheckBox3;
    CheckBox headerCheckBox4;
    RangeSeekBar<Integer> headerRangeBar3;
    /**
     * Typed as a plain View, so no widget-specific methods are reachable through it without a
     * cast.
     */
    View headerView;
    CheckBox headerCheckBox5;
    RangeSeekBar<Integer> headerRangeBar4;

    CheckBox sectionBCheckBox9;
    CheckBox sectionBCheckBox10;
    RangeSeekBar<Integer> sectionBRangeBar1;
    RadioGroup sectionBRadioGroup1;
    CheckBox sectionBCheckBox1;
    RangeSeekBar<Integer> sectionBRangeBar2;
    RadioGroup sectionBRadioGroup2;
    CheckBox sectionBCheckBox2;
    RangeSeekBar<Integer> sectionBRangeBar3;

    CheckBox sectionNCheckBox5;
    CheckBox sectionHCheckBox2;
    RangeSeekBar<Integer> sectionHRangeBar1;
    RadioGroup sectionHRadioGroup1;
    CheckBox sectionHCheckBox4;
    RangeSeekBar<Integer> sectionHRangeBar3;
    RadioGroup sectionHRadioGroup2;
    CheckBox sectionHCheckBox3;
    RangeSeekBar<Integer> sectionHRangeBar2;

    CheckBox sectionBCheckBox4;
    RangeSeekBar<Integer> sectionBRangeBar4;
    CheckBox sectionBCheckBox5;
    CheckBox sectionBCheckBox6;
    CheckBox sectionBCheckBox7;
    CheckBox sectionBCheckBox8;

    CheckBox sectionPCheckBox1;
    RangeSeekBar<Integer> sectionPRangeBar1;
    RadioGroup sectionPRadioGroup2;
    CheckBox sectionPCheckBox2;
    RangeSeekBar<Integer> sectionPRangeBar2;
    RadioGroup sectionPRadioGroup3;
    CheckBox sectionPCheckBox3;
    RangeSeekBar<Integer> sectionPRangeBar3;
    RadioGroup sectionPRadioGroup4;

    /**
     * The footer fields are also bound directly in the constructor, last of all.
     */
    LinearLayout footerLayout;
    CheckBox footerCheckBox1;
    /**
     * The second public field.
     */
    public SeekBar footerSeekBar1;
    RadioGroup footerRadioGroup1;
    TextView footerLabel1;
    TextView footerLabel2;
    SeekBar footerSeekBar2;
    RadioGroup footerRadioGroup2;
    CheckBox footerCheckBox2;
    TextView footerLabel3;
    TextView footerLabel4;

    /**
     * Needs a view whose layout contains every id looked up below. Lookups used in loops and
     * visibility calls are dereferenced at once, so a missing row or label id there throws. From
     * config it reads maxValue and minValue, the lengths of rawRows, rawColumns and rawBlocks, and
     * the showRowsAAndC and showRowsB settings.
     */
    public FilterPanel(View view, AppSettings config) {
        rootView = view;
        bindModeViews(view);
        // Float division, then ceiling: maxValue 49 gives 4.9 and so 5 columns, and 100 gives
        // exactly 10. Since createVerticalBars only handles 3 to 10, usable maximum values run
        // from 21 (2.1, rounded up to 3) to 100; 101 gives 11 and throws.
        bindTensViews(view, (int) Math.ceil(config.config.maxValue / 10.0F));
        bindSecondaryViews(view);
        bindFontViews(view);
        bindTopicViews(view);
        bindDisplayViews(view);
        bindCounterViews(view);
        bindExtraViews(view);
        bindStyleViews(view);
        bindFilterViews(view);
        // The sections the limit, primary, level and sort dialogs write back into.
        bindLimitViews(view);
        bindPrimaryViews(view);
        bindLevelViews(view);
        bindSortViews(view);
        // blockCount decides how many price rows are bound. It must not exceed the 20 ids
        // available in bindGridViews.
        int blockCount = PagingUtils.ratingStepCount(config.config.maxValue);
        // minValue only sets the start of the first range label. maxValue decides where the last
        // label ends and which price rows are hidden.
        bindGridViews(view, blockCount, config.config.minValue, config.config.maxValue);
        // This count and the two passed below index ten-entry id arrays, so each must be at most
        // ten; a count of zero hides every row of its table.
        bindMenuViews(view, config.config.rawRows.length);
        bindCategoryViews(view, config.config.rawColumns.length);
        // This sets the visibility of the whole container only. Rows hidden inside it by
        // bindMenuViews/C stay hidden when the container is shown.
        if (config.settings.showRowsAAndC) {
            ((LinearLayout) view.findViewById(R.id.layoutRowsA)).setVisibility(View.VISIBLE);
            ((LinearLayout) view.findViewById(R.id.layoutRowsC)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.layoutRowsA)).setVisibility(View.GONE);
            ((LinearLayout) view.findViewById(R.id.layoutRowsC)).setVisibility(View.GONE);
        }
        // Runs before the rows B container's visibility is set on the next line, so rows it hides
        // stay hidden whichever way the container goes.
        bindOptionViews(view, config.config.rawBlocks.length);
        ((LinearLayout) view.findViewById(R.id.layoutRowsB)).setVisibility(config.settings.showRowsB ? View.VISIBLE : View.GONE);
        // These three methods only assign fields; none changes visibility or text.
        bindRangeViews(view);
        bindTargetViews(view);
        bindToggleViews(view);
        // Header controls are bound after all the section groups; nothing else in the class reads
        // them.
        headerLabel1 = view.findViewById(R.id.headerLabel1);
        headerLabel2 = view.findViewById(R.id.headerLabel2);
        headerLabel3 = view.findViewById(R.id.headerLabel3);
        headerLabel4 = view.findViewById(R.id.headerLabel4);
        headerImage1 = view.findViewById(R.id.headerImage1);
        headerImage2 = view.findViewById(R.id.headerImage2);
        headerImage3 = view.findViewById(R.id.headerImage3);
        headerImage4 = view.findViewById(R.id.headerImage4);
        headerImage5 = view.findViewById(R.id.headerImage5);
        headerImage6 = view.findViewById(R.id.headerImage6);
        headerImage7 = view.findViewById(R.id.headerImage7);
        headerImage8 = view.findViewById(R.id.headerImage8);
        headerImage9 = view.findViewById(R.id.headerImage9);
        headerImage10 = view.findViewById(R.id.headerImage10);
        headerCheckBox1 = view.findViewById(R.id.headerCheckBox1);
        headerRangeBar1 = view.findViewById(R.id.headerRangeBar1);
        headerCheckBox2 = view.findViewById(R.id.headerCheckBox2);
        headerRangeBar2 = view.findViewById(R.id.headerRangeBar2);
        headerCheckBox3 = view.findViewById(R.id.headerCheckBox3);
        headerCheckBox4 = view.findViewById(R.id.headerCheckBox4);
        headerRangeBar3 = view.findViewById(R.id.headerRangeBar3);
        headerView = view.findViewById(R.id.headerView);
        headerCheckBox5 = view.findViewById(R.id.headerCheckBox5);
        headerRangeBar4 = view.findViewById(R.id.headerRangeBar4);
        // These four bind methods already ran earlier in the constructor. Each only assigns fields
        // from findViewById on the same, unchanged tree, so this second pass stores the same views
        // again and has no visible effect.
        bindPrimaryViews(view);
        bindLevelViews(view);
        bindLimitViews(view);
        bindSortViews(view);
        // The footer is bound last; bindModeViews already bound the first public seek bar, and
        // footerSeekBar1 is the second.
        footerLayout = view.findViewById(R.id.footerLayout);
        footerCheckBox1 = view.findViewById(R.id.footerCheckBox1);
        footerSeekBar1 = view.findViewById(R.id.footerSeekBar1);
        footerRadioGroup1 = view.findViewById(R.id.footerRadioGroup1);
        footerLabel1 = view.findViewById(R.id.footerLabel1);
        footerLabel2 = view.findViewById(R.id.footerLabel2);
        footerSeekBar2 = view.findViewById(R.id.footerSeekBar2);
        footerRadioGroup2 = view.findViewById(R.id.footerRadioGroup2);
        footerCheckBox2 = view.findViewById(R.id.footerCheckBox2);
        footerLabel3 = view.findViewById(R.id.footerLabel3);
        footerLabel4 = view.findViewById(R.id.footerLabel4);
    }

    /**
     * Ten bar ids used by bindCategoryViews. Position 9 holds cbLabelProduct0, so with ten columns
     * the last bar is that view. Each call returns a fresh array.
     */
    private int[] getProductBarIds10() {
        return new int[]{
                R.id.cbLabelProduct1,
                R.id.cbLabelProduct2,
                R.id.cbLabelProduct3,
                R.id.cbLabelProduct4,
                R.id.cbLabelProduct5,
                R.id.cbLabelProduct6,
                R.id.cbLabelProduct7,
                R.id.cbLabelProduct8,
                R.id.cbLabelProduct9,
                R.id.cbLabelProduct0
        };
    }

    /**
     * Twenty bar ids for bindGridViews, where entry i is the bar of price row i. The block count
     * must not exceed this length.
     */
    private int[] getPriceBarIds20() {
        return new int[]{
                R.id.sbVertCProduct1,
                R.id.sbVertCProduct2,
                R.id.sbVertCProduct3,
                R.id.sbVertCProduct4,
                R.id.sbVertCProduct5,
                R.id.sbVertCProduct6,
                R.id.sbVertCProduct7,
                R.id.sbVertCProduct8,
                R.id.sbVertCProduct9,
                R.id.sbVertCProduct10,
                R.id.sbVertCProduct11,
                R.id.sbVertCProduct12,
                R.id.sbVertCProduct13,
                R.id.sbVertCProduct14,
                R.id.sbVertCProduct15,
                R.id.sbVertCProduct16,
                R.id.sbVertCProduct17,
                R.id.sbVertCProduct18,
                R.id.sbVertCProduct19,
                R.id.sbVertCProduct20
        };
    }

    /**
     * Label ids for bindMenuViews. The first and last entries are named differently from the
     * middle eight, and their positions matter because labels are taken by index.
     */
    private int[] getLabelIds10A(){
        return new int[]{
                R.id.allRandomRows1,
                R.id.LabelRow2,
                R.id.LabelRow3,
                R.id.LabelRow4,
                R.id.LabelRow5,
                R.id.LabelRow6,
                R.id.LabelRow7,
                R.id.LabelRow8,
                R.id.LabelRow9,
                R.id.allRandomRows2,
        };
    }

    /**
     * Label ids for bindOptionViews. Like the list above, the first and last entries are named
     * differently, and positions matter.
     */
    private int[] getLabelIds10B(){
        return new int[]{
                R.id.allRandomRowsMaxOnly1,
                R.id.LabelIntervalB2,
                R.id.LabelIntervalB3,
                R.id.LabelIntervalB4,
                R.id.LabelIntervalB5,
                R.id.LabelIntervalB6,
                R.id.LabelIntervalB7,
                R.id.LabelIntervalB8,
                R.id.LabelIntervalB9,
                R.id.allRandomRowsMaxOnly2,
        };
    }

    /**
     * Label ids for bindCategoryViews, in plain numeric order from 1 to 10.
     */
    private int[] getLabelIds10C(){
        return new int[]{
                R.id.LabelRowC1,
                R.id.LabelRowC2,
                R.id.LabelRowC3,
                R.id.LabelRowC4,
                R.id.LabelRowC5,
                R.id.LabelRowC6,
                R.id.LabelRowC7,
                R.id.LabelRowC8,
                R.id.LabelRowC9,
                R.id.LabelRowC10
        };
    }

    /**
     * Twenty price label ids. bindGridViews stores the first blockCount of them in rowsGLabelArray
     * but does not write their text.
     */
    private int[] getPriceLabelIds20() {
        return new int[]{
                R.id.tvPriceA1,
                R.id.tvPriceA2,
                R.id.tvPriceA3,
                R.id.tvPriceA4,
                R.id.tvPriceA5,
                R.id.tvPriceA6,
                R.id.tvPriceA7,
                R.id.tvPriceA8,
                R.id.tvPriceA9,
                R.id.tvPriceA10,
                R.id.tvPriceA11,
                R.id.tvPriceA12,
                R.id.tvPriceA13,
                R.id.tvPriceA14,
                R.id.tvPriceA15,
                R.id.tvPriceA16,
                R.id.tvPriceA17,
                R.id.tvPriceA18,
                R.id.tvPriceA19,
                R.id.tvPriceA20
        };
    }

    /**
     * Couples two radio buttons so that exactly one is checked. The second check box is
     * only enabled while the first option is chosen, and the two check boxes exclude each other.
     */
    private void bindExclusiveOptions(final RadioButton option1,
                                      final RadioButton option2,
                                      final CheckBox checkOption1,
                                      final CheckBox checkOption2)
    {
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option1.isChecked()) {
                    option1.setChecked(true);
                    checkOption2.setEnabled(true);
                    option2.setChecked(false);
                } else {
                    option1.setChecked(false);
                    checkOption2.setChecked(false);
                    checkOption2.setEnabled(false);
                    option2.setChecked(true);

                }
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option2.isChecked()) {
                    option1.setChecked(false);
                    checkOption2.setChecked(false);
                    checkOption2.setEnabled(false);
                    option2.setChecked(true);

                } else {
                    option1.setChecked(true);
                    checkOption2.setEnabled(true);
                    option2.setChecked(false);

                }
            }
        });

        checkOption1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    checkOption2.setChecked(false);
                }
            }
        });

        checkOption2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    checkOption1.setChecked(false);
                }
            }
        });

    }


    /**
     * Returns numBars labels, divisionVertLabel1 up to divisionVertLabelN, for a count of 3 to 10.
     * Any other count falls through the switch and returns null. Unlike createVerticalBars, it
     * touches no visibility.
     */
    private TextView[] createTextViews(View view, int numBars) {
        TextView[] labels = null;
        switch (numBars) {
            case 3:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3)
                };
                break;
            case 4:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4)
                };
                break;
            case 5:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4),
                        (TextView) view.findViewById(R.id.divisionVertLabel5)
                };
                break;
            case 6:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4),
                        (TextView) view.findViewById(R.id.divisionVertLabel5),
                        (TextView) view.findViewById(R.id.divisionVertLabel6)
                };
                break;
            case 7:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4),
                        (TextView) view.findViewById(R.id.divisionVertLabel5),
                        (TextView) view.findViewById(R.id.divisionVertLabel6),
                        (TextView) view.findViewById(R.id.divisionVertLabel7)
                };
                break;
            case 8:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4),
                        (TextView) view.findViewById(R.id.divisionVertLabel5),
                        (TextView) view.findViewById(R.id.divisionVertLabel6),
                        (TextView) view.findViewById(R.id.divisionVertLabel7),
                        (TextView) view.findViewById(R.id.divisionVertLabel8)
                };
                break;
            case 9:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4),
                        (TextView) view.findViewById(R.id.divisionVertLabel5),
                        (TextView) view.findViewById(R.id.divisionVertLabel6),
                        (TextView) view.findViewById(R.id.divisionVertLabel7),
                        (TextView) view.findViewById(R.id.divisionVertLabel8),
                        (TextView) view.findViewById(R.id.divisionVertLabel9)
                };
                break;

            case 10:
                labels = new TextView[]{
                        (TextView) view.findViewById(R.id.divisionVertLabel1),
                        (TextView) view.findViewById(R.id.divisionVertLabel2),
                        (TextView) view.findViewById(R.id.divisionVertLabel3),
                        (TextView) view.findViewById(R.id.divisionVertLabel4),
                        (TextView) view.findViewById(R.id.divisionVertLabel5),
                        (TextView) view.findViewById(R.id.divisionVertLabel6),
                        (TextView) view.findViewById(R.id.divisionVertLabel7),
                        (TextView) view.findViewById(R.id.divisionVertLabel8),
                        (TextView) view.findViewById(R.id.divisionVertLabel9),
                        (TextView) view.findViewById(R.id.divisionVertLabel10)
                };
                break;
        }
        return labels;
    }

    /**
     * Looks up bars with the same numbering as createTextViews. It also shows or hides the
     * optional column layouts for bar positions four to ten, so calling it changes the layout as
     * well as returning views.
     */
    private VerticalSeekBar[] createVerticalBars(View view, int numBars) {
        VerticalSeekBar[] sliders = null;
        switch (numBars) {
            case 3:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3)
                };
                break;
            case 4:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4)
                };
                break;
            case 5:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4),
                        view.findViewById(R.id.sbDivisionVert5)
                };
                break;
            case 6:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4),
                        view.findViewById(R.id.sbDivisionVert5),
                        view.findViewById(R.id.sbDivisionVert6)
                };
                break;
            case 7:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4),
                        view.findViewById(R.id.sbDivisionVert5),
                        view.findViewById(R.id.sbDivisionVert6),
                        view.findViewById(R.id.sbDivisionVert7)
                };
                break;
            case 8:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4),
                        view.findViewById(R.id.sbDivisionVert5),
                        view.findViewById(R.id.sbDivisionVert6),
                        view.findViewById(R.id.sbDivisionVert7),
                        view.findViewById(R.id.sbDivisionVert8)
                };
                break;

            case 9:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4),
                        view.findViewById(R.id.sbDivisionVert5),
                        view.findViewById(R.id.sbDivisionVert6),
                        view.findViewById(R.id.sbDivisionVert7),
                        view.findViewById(R.id.sbDivisionVert8),
                        view.findViewById(R.id.sbDivisionVert9)
                };
                break;

            case 10:
                sliders = new VerticalSeekBar[]{
                        view.findViewById(R.id.sbDivisionVert1),
                        view.findViewById(R.id.sbDivisionVert2),
                        view.findViewById(R.id.sbDivisionVert3),
                        view.findViewById(R.id.sbDivisionVert4),
                        view.findViewById(R.id.sbDivisionVert5),
                        view.findViewById(R.id.sbDivisionVert6),
                        view.findViewById(R.id.sbDivisionVert7),
                        view.findViewById(R.id.sbDivisionVert8),
                        view.findViewById(R.id.sbDivisionVert9),
                        view.findViewById(R.id.sbDivisionVert10)
                };
                break;
        }

        // Seven layouts for bar positions 3 to 9. Position i uses index i - 3, so index 0
        // (llDivisionVert8) goes with the fourth bar and index 6 (llDivisionVert7) with the tenth.
        LinearLayout vertLayoutArray[] = {
                view.findViewById(R.id.llDivisionVert8),
                view.findViewById(R.id.llDivisionVert9),
                view.findViewById(R.id.llDivisionVert10),
                view.findViewById(R.id.llDivisionVert11),
                view.findViewById(R.id.llDivisionVert12),
                view.findViewById(R.id.llDivisionVert13),
                view.findViewById(R.id.llDivisionVert7)
        };

        // Show the columns from the fourth up to numBars, hide the rest up to ten
        for (int i = 3; i < numBars; i++) {
            // With numBars 5, i runs through 3 and 4, which shows indexes 0 and 1; the next loop
            // then hides indexes 2 to 6.
            vertLayoutArray[i - 3].setVisibility(View.VISIBLE);
        }
        // A count outside 3 to 10 makes one of these loops index outside the seven-entry array and
        // throw. Below 3, this loop starts at a negative index; above 10, the loop before it
        // reaches index 7.
        for (int i = numBars; i < 10; i++) {
            vertLayoutArray[i - 3].setVisibility(View.GONE);
        }
        return sliders;
    }

    /**
     * Row layouts for bindMenuViews; entries from the row count onward are hidden.
     */
    private int[] getRowLayoutIds10A() {
        return new int[]{
                R.id.rowLayPr10R1,
                R.id.rowLayPr10R2,
                R.id.rowLayPr10R3,
                R.id.rowLayPr10R4,
                R.id.rowLayPr10R5,
                R.id.rowLayPr10R6,
                R.id.rowLayPr10R7,
                R.id.rowLayPr10R8,
                R.id.rowLayPr10R9,
                R.id.rowLayPr10R10
        };
    }


    /**
     * Row layouts for bindOptionViews; entries from the block count onward are hidden.
     */
    private int[] getRowLayoutIds10B() {
        return new int[]{
                R.id.rowLayIB1001,
                R.id.rowLayIB1002,
                R.id.rowLayIB1003,
                R.id.rowLayIB1004,
                R.id.rowLayIB1005,
                R.id.rowLayIB1006,
                R.id.rowLayIB1007,
                R.id.rowLayIB1008,
                R.id.rowLayIB1009,
                R.id.rowLayIB1010
        };
    }
    /**
     * Entries 8 and 9 use differently named row ids. They must stay at these positions because
     * bindCategoryViews hides rows by index.
     */
    private int[] getRowLayoutIds10C() {
        return new int[]{
                R.id.idCBrowLay1,
                R.id.idCBrowLay2,
                R.id.idCBrowLay3,
                R.id.idCBrowLay4,
                R.id.idCBrowLay5,
                R.id.idCBrowLay6,
                R.id.idCBrowLay7,
                R.id.idCBrowLay8,
                R.id.rowLayiC0910,
                R.id.rowLayiC0920
        };
    }

    /**
     * Price row layouts. bindGridViews hides entry i when that row's range would start at or
     * beyond the maximum value.
     */
    private int[] getRowLayoutIds20() {
        return new int[]{
                R.id.rowLayPr20R1,
                R.id.rowLayPr20R2,
                R.id.rowLayPr20R3,
                R.id.rowLayPr20R4,
                R.id.rowLayPr20R5,
                R.id.rowLayPr20R6,
                R.id.rowLayPr20R7,
                R.id.rowLayPr20R8,
                R.id.rowLayPr20R9,
                R.id.rowLayPr20R10,
                R.id.rowLayPr20R11,
                R.id.rowLayPr20R12,
                R.id.rowLayPr20R13,
                R.id.rowLayPr20R14,
                R.id.rowLayPr20R15,
                R.id.rowLayPr20R16,
                R.id.rowLayPr20R17,
                R.id.rowLayPr20R18,
                R.id.rowLayPr20R19,
                R.id.rowLayPr20R20
        };
    }

    /**
     * Range label ids. bindGridViews writes text into every one whose row stays visible,
     * regardless of the block count, so each of those ids must exist in the layout.
     */
    private int[] getLabelIds20B() {
        return new int[]{
                R.id.idIBRangeLabel1,
                R.id.idIBRangeLabel2,
                R.id.idIBRangeLabel3,
                R.id.idIBRangeLabel4,
                R.id.idIBRangeLabel5,
                R.id.idIBRangeLabel6,
                R.id.idIBRangeLabel7,
                R.id.idIBRangeLabel8,
                R.id.idIBRangeLabel9,
                R.id.idIBRangeLabel10,
                R.id.idIBRangeLabel11,
                R.id.idIBRangeLabel12,
                R.id.idIBRangeLabel13,
                R.id.idIBRangeLabel14,
                R.id.idIBRangeLabel15,
                R.id.idIBRangeLabel16,
                R.id.idIBRangeLabel17,
                R.id.idIBRangeLabel18,
                R.id.idIBRangeLabel19,
                R.id.idIBRangeLabel20
        };
    }


    /**
     * Bar ids consumed by bindMenuViews, not by bindOptionViews. The order is not numeric:
     * position 1 holds sbR10B3 and position 9 holds sbR10B2, so a bar's array index does not match
     * the number in its id.
     */
    private int[] getBarIds10B() {
        return new int[]{
                R.id.sbR10B1,
                R.id.sbR10B3,
                R.id.sbR10B4,
                R.id.sbR10B5,
                R.id.sbR10B6,
                R.id.sbR10B7,
                R.id.sbR10B8,
                R.id.sbR10B10,
                R.id.sbR10B11,
                R.id.sbR10B2,
        };
    }
    /**
     * Bar ids consumed by bindOptionViews, ordered like getBarIds10B, so position 9 holds
     * sbC0910CB2.
     */
    private int[] getBarIds10C() {
        return new int[]{
                R.id.sbC0910CB1,
                R.id.sbC0910CB3,
                R.id.sbC0910CB4,
                R.id.sbC0910CB5,
                R.id.sbC0910CB6,
                R.id.sbC0910CB7,
                R.id.sbC0910CB8,
                R.id.sbC0910CB10,
                R.id.sbC0910CB11,
                R.id.sbC0910CB2,
        };
    }

    /**
     * Binds the first G group and wires its two radio pairs. bindExclusiveOptions sets listeners
     * on all four of its views at once, so every one of these ids must resolve.
     */
    void bindModeViews(View rootView)
    {
        // The id sectionGCheckBox1 goes into the field sectionGCheckBox3; the field
        // sectionGCheckBox1 is assigned a few lines below from another id.
        sectionGCheckBox3 = rootView.findViewById(R.id.sectionGCheckBox1);
        sectionGSeekBar1 = rootView.findViewById(R.id.sectionGSeekBar1);
        sectionGLabel1 = rootView.findViewById(R.id.sectionGLabel1);
        sectionGLabel2 = rootView.findViewById(R.id.sectionGLabel2);
        sectionGOptionOff = rootView.findViewById(R.id.doNotIncludeOneOnGRadioButton);
        sectionGOptionOn = rootView.findViewById(R.id.includeOneOnGRadioButton);
        sectionGCheckBox1 = rootView.findViewById(R.id.oneProductAloneInGRangeColumnCheckBox);
        sectionGCheckBox2 = rootView.findViewById(R.id.startSlotGFromTenCheckBox);
        // The Off button is passed as option1. So sectionGCheckBox2 is enabled only while Off is
        // chosen, and it is cleared when On is picked; sectionGCheckBox1 stays enabled either way.
        bindExclusiveOptions(sectionGOptionOff,sectionGOptionOn,sectionGCheckBox1,sectionGCheckBox2);
        sectionGCheckBox12 = rootView.findViewById(R.id.halfSpecialBarsInRange1);
        sectionGCheckBox4 = rootView.findViewById(R.id.sectionGCheckBox4);
        sectionGSeekBar2 = rootView.findViewById(R.id.sectionGSeekBar2);
        sectionGLabel4 = rootView.findViewById(R.id.sectionGLabel4);
        sectionGLabel5 = rootView.findViewById(R.id.sectionGLabel5);

        sectionGOption2Off = rootView.findViewById(R.id.noMajorTensForOSlotsRadioButtonG);
        sectionGOption2On = rootView.findViewById(R.id.includeMajorTensForOSlotsRadioButtonG);
        sectionGCheckBox7 = rootView.findViewById(R.id.oneSpecialInGRangeCheckBox);
        sectionGCheckBox8 = rootView.findViewById(R.id.startSlotGFromOneHundredCheckBox);
        // Same coupling for the second pair: sectionGCheckBox8 works only while sectionGOption2Off
        // is chosen, and it and sectionGCheckBox7 cannot both be ticked.
        bindExclusiveOptions(sectionGOption2Off,sectionGOption2On,sectionGCheckBox7,sectionGCheckBox8);
    }

    /**
     * Only assigns fields. Calling it again, as the constructor does, rebinds the same views.
     */
    void bindLimitViews(View rootView)
    {
        sectionBCheckBox4 = rootView.findViewById(R.id.prodIBOneofEachColumnInValidGroup);
        // The view with id sectionGRangeBar6 goes into a B field; the field's prefix and the id's
        // prefix differ.
        sectionBRangeBar4 = rootView.findViewById(R.id.sectionGRangeBar6);
        sectionBCheckBox5 = rootView.findViewById(R.id.oneOfEachProdOverAllRowsCheckBox);
        sectionBCheckBox6 = rootView.findViewById(R.id.noRepeatsOverAllRowsCheckBox);
        sectionBCheckBox7 = rootView.findViewById(R.id.noRepeatsInAValidGroupCheckBoxB);
        sectionBCheckBox8 = rootView.findViewById(R.id.numbersLessValidGroupCheckBoxB);
    }

    /**
     * Binds the second C group: two check boxes, a fixed set of five bars with five matching
     * labels, a radio group, a range bar and a label.
     */
    void bindFontViews(View rootView)
    {
        sectionBCheckBox3 = rootView.findViewById(R.id.allRandomColumns1);
        sectionCCheckBox3 = rootView.findViewById(R.id.rowsCRandomCheckBoxC);

        // Five bars here and five labels below; index i of each refers to the same column.
        sectionCBars2 = new VerticalSeekBar[]{
                (VerticalSeekBar)rootView.findViewById(R.id.comprehSeekBarVert1),
                (VerticalSeekBar)rootView.findViewById(R.id.comprehSeekBarVert2),
                (VerticalSeekBar)rootView.findViewById(R.id.comprehSeekBarVert3),
                (VerticalSeekBar)rootView.findViewById(R.id.comprehSeekBarVert4),
                (VerticalSeekBar)rootView.findViewById(R.id.comprehSeekBarVert5),
        };

        sectionCLabelArray2 = new TextView[]
                {
                        (TextView)rootView.findViewById(R.id.comprehLabelVert1),
                        (TextView)rootView.findViewById(R.id.comprehLabelVert2),
                        (TextView)rootView.findViewById(R.id.comprehLabelVert3),
                        (TextView)rootView.findViewById(R.id.comprehLabelVert4),
                        (TextView)rootView.findViewById(R.id.comprehLabelVert5)
                };

        // Unlike sectionCBars2, the radio group and range bar of this group are single views, not
        // arrays.
        sectionCRadioGroup2 = rootView.findViewById(R.id.rowComprehRadioGroup1);
        sectionCCheckBox4 = rootView.findViewById(R.id.allRandomRowsCCheckBox);
        sectionCRangeBar2= rootView.findViewById(R.id.comprehensionSeekBar);
        sectionCLabel2 = rootView.findViewById(R.id.comprehSectionLabel2);

    }

    /**
     * Binds the J controls and most of the D controls. The fourth D check box and its bar are
     * bound in bindFilterViews instead.
     */
    void bindStyleViews(View rootView)
    {


        sectionJCheckBox1 = rootView.findViewById(R.id.catalogChartRandomCheckBox);
        sectionJCheckBox2 = rootView.findViewById(R.id.catalogChartOneEachCheckBox);
        sectionJRangeBar1= rootView.findViewById(R.id.catalogSeekBar);

        sectionDRadioGroup1 = rootView.findViewById(R.id.comprehDRadioGroup1);
        sectionDCheckBox2 = rootView.findViewById(R.id.allRandomRowsOnlyMaxCheckBox);

        sectionDRangeBar2 = rootView.findViewById(R.id.comprehDRangeBar2);
        sectionDCheckBox3 = rootView.findViewById(R.id.forcedColumnDiffCheckBox);

        sectionDRangeBar3 = rootView.findViewById(R.id.comprehDRangeBar3);
        sectionDCheckBox1 = rootView.findViewById(R.id.allRandomRowsCComprehDCheckBox);
        // sectionDRangeBar1 takes a catalogSeekBar id, as do the J and E range bars, so the id
        // names do not show which group a bar belongs to.
        sectionDRangeBar1 = rootView.findViewById(R.id.catalogSeekBar1);
        sectionDRadioGroup2 = rootView.findViewById(R.id.comprehDRadioGroup2);

    }

    /**
     * Binds the E group: four check boxes, three range bars and two radio groups, all as single
     * views.
     */
    void bindExtraViews(View rootView)
    {
        sectionECheckBox1 = rootView.findViewById(R.id.intervalECheckBox1);
        sectionECheckBox2 = rootView.findViewById(R.id.noIdenticalRowsSectionECheckBox);
        sectionERangeBar1 = rootView.findViewById(R.id.catalogSeekBar2);

        sectionERadioGroup1 = rootView.findViewById(R.id.comprehERadioGroup1);
        sectionECheckBox3 = rootView.findViewById(R.id.differentDiv1DivE2CheckBox);
        sectionERangeBar2 = rootView.findViewById(R.id.catalogSeekBar4);

        sectionECheckBox4 = rootView.findViewById(R.id.noLowBarInAnySectionECheckBox);
        sectionERangeBar3 = rootView.findViewById(R.id.catalogSeekBar5);

        sectionERadioGroup2 = rootView.findViewById(R.id.comprehERadioGroup2);
    }

    /**
     * Binds the first B group. The constructor calls this method twice, and each call reassigns
     * the same views.
     */
    void bindPrimaryViews(View rootView)
    {
        sectionBCheckBox9 = rootView.findViewById(R.id.noZerosProductsCheckBoxF);
        sectionBCheckBox10 = rootView.findViewById(R.id.noZerosRowsCheckBox);

        // The three B range bars are bound from sectionBSeekBar4, sectionBSeekBar3 and
        // sectionBSeekBar2, in descending id order.
        sectionBRangeBar1= rootView.findViewById(R.id.sectionBSeekBar4);

        sectionBRadioGroup1 = rootView.findViewById(R.id.prodALeftRadioGroup1);
        sectionBCheckBox1 = rootView.findViewById(R.id.noIdenticalFactorsCheckBoxF);

        sectionBRangeBar2 = rootView.findViewById(R.id.sectionBSeekBar3);
        sectionBRadioGroup2 = rootView.findViewById(R.id.prodALeftRadioGroup2);

        sectionBCheckBox2 = rootView.findViewById(R.id.noLargeFactorsCheckBoxF);
        sectionBRangeBar3 = rootView.findViewById(R.id.sectionBSeekBar2);
    }

    /**
     * Binds the first C group, with a fixed set of five bars and five labels paired by index.
     */
    void bindSecondaryViews(View rootView)
    {
        sectionCHalfSpecialCheckBox = rootView.findViewById(R.id.halfSpecialGCheckBox12);
        sectionCCheckBox1 = rootView.findViewById(R.id.divisionOnlyCheckBox);

        sectionCBars = new VerticalSeekBar[]{
                (VerticalSeekBar)rootView.findViewById(R.id.divisionSeekBarVert1),
                (VerticalSeekBar)rootView.findViewById(R.id.divisionSeekBarVert2),
                (VerticalSeekBar)rootView.findViewById(R.id.divisionSeekBarVert3),
                (VerticalSeekBar)rootView.findViewById(R.id.divisionSeekBarVert4),
                (VerticalSeekBar)rootView.findViewById(R.id.divisionSeekBarVert5),
        };
        sectionCLabelArray = new TextView[]
                {
                        (TextView)rootView.findViewById(R.id.divisionLabelVert1),
                        (TextView)rootView.findViewById(R.id.divisionLabelVert2),
                        (TextView)rootView.findViewById(R.id.divisionLabelVert3),
                        (TextView)rootView.findViewById(R.id.divisionLabelVert4),
                        (TextView)rootView.findViewById(R.id.divisionLabelVert5)
                };
        sectionCRadioGroup = rootView.findViewById(R.id.rowsCsectionGRadioGroup1);
        sectionCCheckBox2= rootView.findViewById(R.id.startsSlotsFromOneRandomCheckBox);
        sectionCRangeBar1 = rootView.findViewById(R.id.divisionSeekBar);
        sectionCLabel1 = rootView.findViewById(R.id.divisionSuperLabel);
    }

    /**
     * Binds the H group plus sectionNCheckBox5, which is bound here rather than in
     * bindCounterViews with the other N check boxes. Called twice by the constructor.
     */
    void bindLevelViews(View rootView)
    {
        sectionNCheckBox5 = rootView.findViewById(R.id.halfSpecialHCheckBox5);
        sectionHCheckBox2 = rootView.findViewById(R.id.oneProductAloneInBHCheckBox);
        sectionHRangeBar1 = rootView.findViewById(R.id.sectionHRangeBar1);
        sectionHRadioGroup1 = rootView.findViewById(R.id.sectionHRadioGroup1);

        sectionHCheckBox4 = rootView.findViewById(R.id.groupsCAtLeastOneSpecialHCheckBox4);
        sectionHRangeBar3 = rootView.findViewById(R.id.sectionHRangeBar3);
        sectionHRadioGroup2 = rootView.findViewById(R.id.sectionHRadioGroup2);
        sectionHCheckBox3 = rootView.findViewById(R.id.rowsEATheseCanHaveOneSpecialHCheckBox3);
        sectionHRangeBar2 = rootView.findViewById(R.id.sectionHRangeBar2);
    }

    void bindFilterViews(View rootView)
    {
        sectionICheckBox1 = rootView.findViewById(R.id.addToNotinThisRowCheckBox);
        sectionDCheckBox4 = rootView.findViewById(R.id.multipliedSectionACDCheckBox);
        sectionDRangeBar4 = rootView.findViewById(R.id.multipliedSectionACSeekBar);
        sectionIRadioGroup1 = rootView.findViewById(R.id.rowDivARadioGroup1);
        sectionICheckBox3 = rootView.findViewById(R.id.groupACAtLeastOneSpecialInBICheckBox3);
        sectionIRangeBar2 = rootView.findViewById(R.id.rowDivArangeBar2);
        sectionICheckBox2 = rootView.findViewById(R.id.atLeastOneSpecialInEaInBICheckBox2);
        sectionIRangeBar1 = rootView.findViewById(R.id.rowDivArangeBar1);
        sectionIRadioGroup2 = rootView.findViewById(R.id.rowDivARadioGroup2);
        sectionICheckBox4 = rootView.findViewById(R.id.allRowsAllRowsCheckBox);
        sectionICheckBox5 = rootView.findViewById(R.id.eachProdOnlyOnceAllRowsCheckBox);
        sectionIRangeBar3 = rootView.findViewById(R.id.rowDivARangeBar3);
        sectionICheckBox6 = rootView.findViewById(R.id.highestProdCostRowICheckBox);
        sectionIRangeBar4 = rootView.findViewById(R.id.rowDivARangeBar4); }

    /**
     * Binds three of the rowsC check boxes, two range bars and a radio group. The other rowsC
     * fields are assigned in bindCategoryViews and bindToggleViews.
     */
    void bindRangeViews(View rootView)
    {
        rowsCCheckBox4 = rootView.findViewById(R.id.noSpecialsInRowsCCheckBox);
        rowsCCheckBox5 = rootView.findViewById(R.id.findingSumOnlyCheckBox);
        rowsCRangeBar3= rootView.findViewById(R.id.findingSumSeekBar);
        rowsCCheckBox6 = rootView.findViewById(R.id.includeEasySumsRowsCCheckBox);
        rowsCRangeBar4 = rootView.findViewById(R.id.findingSumSeekBar2);
        rowsCRadioGroup = rootView.findViewById(R.id.rowsCRadioGroup1);
    }

    /**
     * sizeArrays both sets the length of the two arrays and decides, through createVerticalBars,
     * which optional columns are shown.
     */
    void bindTensViews(View rootView, int sizeArrays)
    {
        sectionGCheckBox9 = rootView.findViewById(R.id.aloneSpecialGCheckBox9);
        sectionGCheckBox10 = rootView.findViewById(R.id.increaseDifficultySlotsGCheckBox10);
        // The bars are created first, so the column visibility is already set by the time the
        // labels are looked up; the two calls read the same count.
        sectionGBars = createVerticalBars(rootView, sizeArrays);
        sectionGLabelArray = createTextViews(rootView,sizeArrays);
        sectionGRadioGroup3 = rootView.findViewById(R.id.rowBKRadioGroup1);
        sectionGLabel6 = rootView.findViewById(R.id.sectionKRanges);
        sectionGCheckBox11 = rootView.findViewById(R.id.noSpecialKCheckBox);
        sectionGRangeBar1= rootView.findViewById(R.id.rowBKRangeBar1);
    }

    /**
     * rowsFRangeBar2 takes the id rowBKRangeBar2, while rowBKRangeBar1 goes to sectionGRangeBar1
     * in bindTensViews.
     */
    void bindTargetViews(View rootView)
    {
        rowsFCheckBox1 = rootView.findViewById(R.id.productsLCheckBox1);
        rowsFCheckBox2 = rootView.findViewById(R.id.priceLCheckBox2);
        rowsFRangeBar1= rootView.findViewById(R.id.rowBFRangeBar1);

        rowsFCheckBox3 = rootView.findViewById(R.id.noMajorTensForOSlotsLCheckBox);
        rowsFRangeBar2 = rootView.findViewById(R.id.rowBKRangeBar2);
        rowsFRadioGroup = rootView.findViewById(R.id.rowsFRadioGroup1);
    }

    /**
     * Sizes the rows A arrays to numBarsA, fills them by index from two id lists, and hides the
     * unused rows of a ten-row table.
     */
    void bindMenuViews(View rootView, int numBarsA)
    {
        rowsAPositiveCheckBox = rootView.findViewById(R.id.positiveRowsOnlyCheckBox6);
        rowsACheckBox1 = rootView.findViewById(R.id.onlyDivRandomRowsAlabeldCheckBox);

        rowsALabelArray = new TextView[numBarsA];
        rowsABars = new VerticalSeekBar[numBarsA];

        int[] labelList = getLabelIds10A();
        int[] barList = getBarIds10B();

        // Label i and bar i come from position i of two different lists. With numBarsA 3, the
        // labels are allRandomRows1, LabelRow2 and LabelRow3, and the bars are sbR10B1, sbR10B3
        // and sbR10B4. A count above ten overruns both lists.
        for (int i=0;i<numBarsA; i++)
        {
            rowsALabelArray[i] = rootView.findViewById(labelList[i]);
            rowsABars[i] = rootView.findViewById(barList[i]);
        }

        int[] rowLayList = getRowLayoutIds10A();
        // Hides the rows from numBarsA up to ten: zero hides all ten and ten hides none. Each row
        // id must resolve, because the result is used without a null check.
        for (int i=numBarsA;i<rowLayList.length; i++)
        {
            LinearLayout tabRow = rootView.findViewById(rowLayList[i]);
            tabRow.setVisibility(View.GONE);
        }



        rowsARadioGroup = rootView.findViewById(R.id.rowsARadioGroup1);
        rowsACheckBox2 = rootView.findViewById(R.id.rowsADifferentAbsoluteValuesCheckBox);
        rowsARangeBar1 = rootView.findViewById(R.id.rowsASeekBar1);
        rowsALabel1 = rootView.findViewById(R.id.rowsAEasyNumberLabel);
    }


    /**
     * Same pattern as bindMenuViews, for rows B, using getLabelIds10B and getBarIds10C.
     */
    void bindOptionViews(View rootView, int numBarsB)
    {
        rowsBCheckBox1 = rootView.findViewById(R.id.positiveRowsBCheckBox);
        rowsBCheckBox2 = rootView.findViewById(R.id.onlyDivRandomRowsBuCheckBox2);

        rowsBLabelArray = new TextView[numBarsB];
        rowsBBars = new VerticalSeekBar[numBarsB];

        int labelIdList[] = getLabelIds10B();
        int barIdList[] = getBarIds10C();
        // With numBarsB 10, the last pair is the label allRandomRowsMaxOnly2 and the bar
        // sbC0910CB2.
        for (int i=0;i<numBarsB;i++)
        {
            rowsBLabelArray[i] = rootView.findViewById(labelIdList[i]);

            rowsBBars[i] = rootView.findViewById(barIdList[i]);
        }

        int rowIdList[] = getRowLayoutIds10B();
        // Rows from numBarsB onward are hidden. This container's own visibility is set afterwards
        // by the constructor and does not undo these.
        for (int i=numBarsB; i < rowIdList.length; i++)
        {
            LinearLayout linearLayout =rootView.findViewById(rowIdList[i]);
            linearLayout.setVisibility(View.GONE);
        }

        rowsBRadioGroup = rootView.findViewById(R.id.rowsBRadioGroup1);
        rowsBCheckBox3 = rootView.findViewById(R.id.rowsBDifferentAbsoluteValuesCheckBox);
        rowsBRangeBar1 = rootView.findViewById(R.id.rowsBSeekBar1);
        rowsBLabel1 = rootView.findViewById(R.id.rowsBEasyNumberLabel);
    }

    /**
     * Same pattern for rows C, using getLabelIds10C for labels and getProductBarIds10 for bars.
     */
    void bindCategoryViews(View rootView, int numBarsC)
    {
        rowsCCheckBox7 = rootView.findViewById(R.id.positiveRowsCheckBoxC);
        rowsCCheckBox8 = rootView.findViewById(R.id.onlyDivRandomRowsCCheckBox);

        rowsCLabelArray = new TextView[numBarsC];
        rowsCBars = new VerticalSeekBar[numBarsC];


        int labelIdList[] = getLabelIds10C();

        int barIdList[] = getProductBarIds10();

        // Indexes match the two lists directly: with numBarsC 10, index 9 pairs LabelRowC10 with
        // cbLabelProduct0.
        for (int i=0;i<numBarsC;i++)
        {
            rowsCLabelArray[i] = rootView.findViewById(labelIdList[i]);
                    rowsCBars[i] = rootView.findViewById(barIdList[i]);
        }

        int rowIdList[] = getRowLayoutIds10C();
        // With numBarsC 8, the two rows hidden are the differently named ones at positions 8 and
        // 9.
        for (int i=numBarsC; i < rowIdList.length; i++)
        {
            LinearLayout linearLayout =rootView.findViewById(rowIdList[i]);
            linearLayout.setVisibility(View.GONE);
        }
        rowsCRadioGroup3 = rootView.findViewById(R.id.rowsCRadioGroup2);
        rowsCCheckBox9 = rootView.findViewById(R.id.rowsCDifferentAbsoluteValuesCheckBox);
        rowsCRangeBar5 = rootView.findViewById(R.id.rowsCSeekBar2);
        rowsCLabel2 = rootView.findViewById(R.id.rowsCEasyNumberLabel);
    }

    /**
     * Binds the M group, with three bars and three labels paired by index. The radio group field
     * is bound from an id named like a radio button.
     */
    void bindTopicViews(View rootView)
    {
        sectionMCheckBox1  = rootView.findViewById(R.id.sectionMCheckBox1);
        sectionMCheckBox2 = rootView.findViewById(R.id.has38PosCheckBoxM);
        sectionMBars = new VerticalSeekBar[]{
                (VerticalSeekBar)rootView.findViewById(R.id.barVert1SectionM),
                (VerticalSeekBar)rootView.findViewById(R.id.barVert2SectionM),
                (VerticalSeekBar)rootView.findViewById(R.id.barVert3SectionM),
        };
        sectionMLabelArray = new TextView[]
                {
                        (TextView)rootView.findViewById(R.id.labelVert1SectionM),
                        (TextView)rootView.findViewById(R.id.labelVert2SectionM),
                        (TextView)rootView.findViewById(R.id.labelVert3SectionM)
                };
        sectionMRadioGroup = rootView.findViewById(R.id.sectionMRadioButton1);
        sectionMLabel = rootView.findViewById(R.id.sectionMLabel);
        sectionMCheckBox3 = rootView.findViewById(R.id.doNotIncludeSpecialsInMCheckBox);
        sectionMRangeBar1 = rootView.findViewById(R.id.sectionMRangeBar1);
    }

    /**
     * Binds the N group except sectionNCheckBox5, which bindLevelViews binds.
     */
    void bindCounterViews(View rootView)
    {
        sectionNCheckBox1 = rootView.findViewById(R.id.halfSpecialNCheckBox1);
        sectionNCheckBox2= rootView.findViewById(R.id.productsLNCheckBox2);
        sectionNRangeBar1= rootView.findViewById(R.id.sectionNRangeBar1);
        sectionNRadioGroup1 = rootView.findViewById(R.id.prodSectionGNeedsMajor1RadioGroup);
        sectionNCheckBox4= rootView.findViewById(R.id.comfortablePriceNCheckBox4);
        sectionNRangeBar3 = rootView.findViewById(R.id.sectionNRangeBar3);
        sectionNCheckBox3= rootView.findViewById(R.id.oneProductAloneSectionNCheckBox3);
        sectionNRangeBar2 = rootView.findViewById(R.id.sectionNRangeBar2);
        sectionNRadioGroup2= rootView.findViewById(R.id.prodSectionGNeedsMajor1RadioGroup2);
    }

    /**
     * Binds the O group: 45 row layouts, a container layout, and 50 labels with 50 bars. It also
     * binds sectionHCheckBox1 and sectionTRangeBar1.
     */
    void bindDisplayViews(View rootView)
    {
        sectionOCheckBox1 = rootView.findViewById(R.id.addToNotinAllRowsCheckBox);
        sectionOCheckBox2 = rootView.findViewById(R.id.eachProdOnlyOnceSectionOCheckBox2);

        sectionOLayoutArray = new LinearLayout[]{
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO1),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO2),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO3),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO4),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO5),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO6),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO7),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO8),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO9),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO10),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO11),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO12),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO13),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO14),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO15),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO16),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO17),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO18),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO19),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO20),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO21),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO22),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO23),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO24),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO25),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO26),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO27),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO28),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO29),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO30),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO31),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO32),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO33),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO34),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO35),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO36),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO37),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO38),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO39),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO40),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO41),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO42),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO43),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO44),
                        (LinearLayout) rootView.findViewById(R.id.rowLayoutO45),
            };
        // A single container, bound separately from the row layouts in the array above.
        sectionOLayout1 = rootView.findViewById(R.id.sectionOLayout1);
        // Label i and bar i in sectionOBars refer to the same entry, for indexes 0 to 49.
        sectionOLabelArray = new TextView[]{
                (TextView)rootView.findViewById(R.id.labelProdO1),
                (TextView)rootView.findViewById(R.id.labelProdO2),
                (TextView)rootView.findViewById(R.id.labelProdO3),
                (TextView)rootView.findViewById(R.id.labelProdO4),
                (TextView)rootView.findViewById(R.id.labelProdO5),
                (TextView)rootView.findViewById(R.id.labelProdO6),
                (TextView)rootView.findViewById(R.id.labelProdO7),
                (TextView)rootView.findViewById(R.id.labelProdO8),
                (TextView)rootView.findViewById(R.id.labelProdO9),
                (TextView)rootView.findViewById(R.id.labelProdO10),
                (TextView)rootView.findViewById(R.id.labelProdO11),
                (TextView)rootView.findViewById(R.id.labelProdO12),
                (TextView)rootView.findViewById(R.id.labelProdO13),
                (TextView)rootView.findViewById(R.id.labelProdO14),
                (TextView)rootView.findViewById(R.id.labelProdO15),
                (TextView)rootView.findViewById(R.id.labelProdO16),
                (TextView)rootView.findViewById(R.id.labelProdO17),
                (TextView)rootView.findViewById(R.id.labelProdO18),
                (TextView)rootView.findViewById(R.id.labelProdO19),
                (TextView)rootView.findViewById(R.id.labelProdO20),
                (TextView)rootView.findViewById(R.id.labelProdO21),
                (TextView)rootView.findViewById(R.id.labelProdO22),
                (TextView)rootView.findViewById(R.id.labelProdO23),
                (TextView)rootView.findViewById(R.id.labelProdO24),
                (TextView)rootView.findViewById(R.id.labelProdO25),
                (TextView)rootView.findViewById(R.id.labelProdO26),
                (TextView)rootView.findViewById(R.id.labelProdO27),
                (TextView)rootView.findViewById(R.id.labelProdO28),
                (TextView)rootView.findViewById(R.id.labelProdO29),
                (TextView)rootView.findViewById(R.id.labelProdO30),
                (TextView)rootView.findViewById(R.id.labelProdO31),
                (TextView)rootView.findViewById(R.id.labelProdO32),
                (TextView)rootView.findViewById(R.id.labelProdO33),
                (TextView)rootView.findViewById(R.id.labelProdO34),
                (TextView)rootView.findViewById(R.id.labelProdO35),
                (TextView)rootView.findViewById(R.id.labelProdO36),
                (TextView)rootView.findViewById(R.id.labelProdO37),
                (TextView)rootView.findViewById(R.id.labelProdO38),
                (TextView)rootView.findViewById(R.id.labelProdO39),
                (TextView)rootView.findViewById(R.id.labelProdO40),
                (TextView)rootView.findViewById(R.id.labelProdO41),
                (TextView)rootView.findViewById(R.id.labelProdO42),
                (TextView)rootView.findViewById(R.id.labelProdO43),
                (TextView)rootView.findViewById(R.id.labelProdO44),
                (TextView)rootView.findViewById(R.id.labelProdO45),
                (TextView)rootView.findViewById(R.id.labelProdO46),
                (TextView)rootView.findViewById(R.id.labelProdO47),
                (TextView)rootView.findViewById(R.id.labelProdO48),
                (TextView)rootView.findViewById(R.id.labelProdO49),
                (TextView)rootView.findViewById(R.id.labelProdO50),
            };
        sectionOBars = new VerticalSeekBar[]
                {
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO1),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO2),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO3),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO4),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO5),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO6),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO7),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO8),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO9),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO10),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO11),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO12),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO13),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO14),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO15),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO16),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO17),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO18),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO19),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO20),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO21),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO22),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO23),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO24),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO25),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO26),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO27),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO28),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO29),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO30),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO31),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO32),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO33),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO34),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO35),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO36),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO37),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO38),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO39),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO40),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO41),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO42),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO43),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO44),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO45),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO46),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO47),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO48),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO49),
                        (VerticalSeekBar)rootView.findViewById(R.id.barVertO50)
                };
        // sectionHCheckBox1 is bound here; the other H check boxes are bound in bindLevelViews.
        sectionHCheckBox1= rootView.findViewById(R.id.notIdenticalFactorsSectionHCheckBox);
        sectionTRangeBar1 = rootView.findViewById(R.id.seekBarNhighNumbers);

    }

    /**
     * Binds the P check boxes, range bars and radio groups 2 to 4. sectionPRadioGroup1 is bound in
     * bindToggleViews. Called twice by the constructor.
     */
    void bindSortViews(View rootView)
    {
        sectionPCheckBox1 = rootView.findViewById(R.id.halfSpecialsPCheckBox1);
        sectionPRangeBar1= rootView.findViewById(R.id.sectionPRangeBar1);
        sectionPRadioGroup2 = rootView.findViewById(R.id.sectionPRadioGroup2);
        sectionPCheckBox2 = rootView.findViewById(R.id.exactlyTwoITCheckBoxPsection);
        sectionPRangeBar2 = rootView.findViewById(R.id.sectionPRangeBar2);
        sectionPRadioGroup3 = rootView.findViewById(R.id.sectionPRadioGroup3);
        sectionPCheckBox3 = rootView.findViewById(R.id.oneProductAloneSectionPCheckBox3);
        sectionPRangeBar3 = rootView.findViewById(R.id.sectionPRangeBar3);
        sectionPRadioGroup4 = rootView.findViewById(R.id.sectionPRadioGroup4);

    }

    /**
     * Binds the rowsC 1 to 3 controls. It also binds sectionPRadioGroup1, from the id
     * rowsQComparison, among them.
     */
    void bindToggleViews(View rootView)
    {
        rowsCCheckBox1 = rootView.findViewById(R.id.halfSpecialsQCheckBox1);
        rowsCCheckBox2= rootView.findViewById(R.id.exactlyOneSpecialCheckBoxQCheckBox2);
        rowsCRangeBar1= rootView.findViewById(R.id.rowsCheckBoxQRangeBar1);
        rowsCCheckBox3 = rootView.findViewById(R.id.productsQCheckBoxQCheckBox3);
        rowsCRangeBar2 = rootView.findViewById(R.id.rowsQRangeBar2);
        sectionPRadioGroup1 = rootView.findViewById(R.id.rowsQComparison);
        rowsCRadioGroup2 = rootView.findViewById(R.id.rowsCRangeRadioGroup);
    }

    /**
     * Returns the text views of the root view with the given ids, skipping ids that are not found.
     */
    ArrayList<TextView> findTextViews(ArrayList<Integer> ids) {
        // Passing null ids returns null, not an empty list; an empty list returns an empty list.
        ArrayList<TextView> views;
        if (ids != null) {
            views = new ArrayList<>();
            for (Integer id : ids) {
                // Searches the whole tree under rootView, so it fails when the no-argument
                // constructor was used. Duplicate ids add the same view twice, and the list keeps
                // the order of the ids.
                TextView view = rootView.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            }
        } else {
            views = null;
        }
        return views;
    }

    /**
     * Labels every price row with its range of five values; the last shown row ends at
     * maxRatePrev and rows beyond it are hidden.
     */
    void bindGridViews(View rootView, int numBlocksF_Sec10, int startRatePrev, int maxRatePrev)
    {
        // Both check boxes are bound before the arrays are sized, so they do not depend on the
        // block count.
        rowsGCheckBox1 = rootView.findViewById(R.id.checkStartA);
        rowsGCheckBox2 = rootView.findViewById(R.id.checkboxMultSectionF);
        // All three arrays get numBlocksF_Sec10 entries; a count over twenty overruns the
        // twenty-entry id lists in the loop below.
        rowsGLabelArray = new TextView[numBlocksF_Sec10];
        int[] rateFIds = getPriceLabelIds20();

        rowsGRangeLabelArray = new TextView[numBlocksF_Sec10];
        int[] rateCheckboxIds = getLabelIds20B();
        rowsGBars = new VerticalSeekBar[numBlocksF_Sec10];
        int[] barFIds = getPriceBarIds20();

        int[] rowLayIds = getRowLayoutIds20();
        // Only the first numBlocksF_Sec10 rows are stored in fields. Labelling and hiding below go
        // over all twenty rows instead.
        for (int i=0;i < numBlocksF_Sec10; i++) {
            rowsGLabelArray[i] = rootView.findViewById(rateFIds[i]);
            rowsGRangeLabelArray[i] = rootView.findViewById(rateCheckboxIds[i]);
            rowsGBars[i] = rootView.findViewById(barFIds[i]);
        }
        // Row 0 is labelled before the loop and is never hidden. Its label always ends at 5,
        // whatever the maximum, so minValue 1 reads "1-5".
        TextView lastLabel = rootView.findViewById(rateCheckboxIds[0]);
        lastLabel.setText(String.valueOf(startRatePrev) + "-" + "5");
        // Row i covers i*5+1 to i*5+5. With maxRatePrev 49, rows 1 to 8 read "6-10" through
        // "41-45", row 9 reads "46-49", and rows 10 to 19 are hidden.
        for (int i=1;i<rateCheckboxIds.length; i++) {
            int startLabel = i*5;
            int endLabel = startLabel+5;
            // A row wholly at or under the maximum gets its full five-value range. With a maximum
            // of 50, row 9 reads "46-50" here.
            if (endLabel<=maxRatePrev) {
                lastLabel = rootView.findViewById(rateCheckboxIds[i]);
                lastLabel.setText(String.valueOf(startLabel+1) + "-" + String.valueOf(endLabel));
            }
            else if (startLabel<maxRatePrev ) {
                lastLabel = rootView.findViewById(rateCheckboxIds[i]);
                lastLabel.setText(String.valueOf(startLabel+1) + "-" + String.valueOf(maxRatePrev));
            }
            else {
                // Rows that start at or beyond the maximum are hidden. Their range labels keep
                // whatever text the layout gave them.
                LinearLayout tabRow = rootView.findViewById(rowLayIds[i]);
                tabRow.setVisibility(View.GONE);
            }
        }


        // The remaining rowsG controls, including rowsGRadioGroup2, are single views and do not
        // depend on the block count.
        rowsGRadioGroup = rootView.findViewById(R.id.checksRateFRadioGroup);
        rowsGCheckBox4= rootView.findViewById(R.id.checkBoxOnly);
        rowsGRangeBar1 = rootView.findViewById(R.id.rateFRangeBar3);
        rowsGCheckBox3 = rootView.findViewById(R.id.rowsGCheckBox3);
        rowsGRangeBar3 = rootView.findViewById(R.id.rowsGRangeBar3);
        rowsGCheckBox5 = rootView.findViewById(R.id.checkOneOnly);
        rowsGRangeBar2= rootView.findViewById(R.id.rateFRangeBar2);
        rowsGCheckBox6 = rootView.findViewById(R.id.checkSpecialOnly);
        rowsGRangeBar4= rootView.findViewById(R.id.rateFRangeBar4);
        rowsGRadioGroup2 = rootView.findViewById(R.id.checkBoxRateFradioGroup2);

        // sectionGLabel3 is bound here, among the grid controls, rather than with the other G
        // labels.
        sectionGLabel3 = rootView.findViewById(R.id.HUNDREDSFORSEC10);
    }

    /**
     * Binds nothing: every view field, including rootView, stays null, and criteria keeps its
     * initial value.
     */
    public FilterPanel() {}
}
