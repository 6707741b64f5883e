/*
 * Resolves a fixed set of view IDs inside one inflated game layout into typed arrays, adds two
 * arrays of resource strings, and keeps them all as public fields that other code reads by
 * position. The constructor does all the work. It reads AppSettings once and calls the finder
 * methods in turn. Each finder returns a literal array of findViewById results, in some cases
 * combined with a second literal array through NumberUtils.concatArrays when config.maxValue,
 * settings.sampleSize, settings.skipCount or config.unitCount calls for more slots. When
 * config.flagR is set, the constructor also attaches text watchers so that each echo field mirrors
 * the value in its paired source field.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;

/// Looks up and keeps the groups of views shown on a game screen.

public class EducatedNumberViews
{
    /**
     * Filled by findMainRows, in the order of that method's literal list. The base entries keep
     * their indexes whatever the settings, and settings only change how long the tail is.
     */
    public LinearLayout[] mainRows;
    /**
     * Holds four rows, or nine when config.unitCount is a multiple of 5. The first four rows keep
     * indexes 0 to 3 in both cases.
     */
    public LinearLayout[] topRows;
    /**
     * Chosen by findBottomRows as a four-row list or a ten-row list, which share no IDs. It is an
     * empty array when the constructor skips the variant lookups.
     */
    public LinearLayout[] bottomRows;
    /**
     * Two rows from findFooterRows, assigned only inside the constructor's variant-lookup branch.
     */
    public LinearLayout[] footerRows;
    public TextView[] topLabels;
    public TextView[] sideLabels;
    public TextView[] bottomLabels;
    public TextView[] leftLabels;
    public TextView[] lowerLabels;
    public TextView[] centerLabels;
    public TextView[] valueLabels;
    public TextView[] detailLabels;
    public TextView[] cornerLabels;
    public TextView[] markLabels;
    /**
     * Paired with echoFields by index. When config.flagR is set, a watcher on sourceFields[i]
     * rewrites echoFields[i]. Holds five entries, or ten when settings.skipCount is above 5.
     */
    public TextView[] sourceFields;
    /**
     * Always five entries, because findEchoFields returns the same list for every skipCount.
     */
    public TextView[] echoFields;
    /**
     * Five frames, or ten when settings.skipCount is above 5.
     */
    public FrameLayout[] frames;
    public TextView[] hintLabels;

    /**
     * Copies of a single resource string, five or six of them depending on settings.skipCount. See
     * findFillerTexts for when newlines are replaced.
     */
    public String[] fillerTexts;
    /**
     * Fifty resource strings from loadNumberWords, loaded for every configuration.
     */
    public String[] numberWords;
    /**
     * Fourteen frames, or twenty-two when settings.sampleSize is above 30. Assigned only when
     * config.hasBonus is false.
     */
    public FrameLayout[] panelFrames;

    /**
     * Builds every group in one pass from gV, so gV must already contain the expected IDs.
     * findViewById returns null for an ID that is not in the hierarchy, and each cast throws
     * ClassCastException if a view has a different type. AppSettings is read here but not stored,
     * so the array sizes are fixed by the settings seen at construction. Resizing after a settings
     * change takes a new instance.
     */
    public EducatedNumberViews(AppSettings appSettings, Context ctx, View gV)
    {
        // These eight groups are always looked up, whatever the settings. Each holds 30 views, or
        // 35 when config.maxValue is 7, or 50 when settings.sampleSize is above 30.
        topLabels = findTopLabels(gV, appSettings);
        // Each finder reads only gV and appSettings and changes no fields, so the order of these
        // eight calls has no effect on the result.
        mainRows = findMainRows(gV, appSettings);
        leftLabels = findLeftLabels(gV, appSettings);
        centerLabels = findCenterLabels(gV, appSettings);
        lowerLabels = findLowerLabels(gV, appSettings);
        bottomLabels = findBottomLabels(gV, appSettings);
        sideLabels = findSideLabels(gV, appSettings);
        // topRows does not follow the 30, 35 or 50 sizing of the other seven groups. findTopRows
        // looks only at config.unitCount and returns four rows, or nine when unitCount is
        // divisible by 5.
        topRows = findTopRows(gV, appSettings);

        // Loaded before the branch below, so numberWords is filled even in the configuration where
        // the variant groups end up empty.
        numberWords = loadNumberWords(ctx);
        // settings.skipCount sets the size of the variant groups. A value of 6 or more adds the
        // second five views, and 5 or less keeps only the first five.
        int variant = appSettings.settings.skipCount;
        // The empty-array branch runs only when config.hasBonus is false and config.maxValue is
        // exactly 7. For example, hasBonus false with maxValue 6 still looks everything up, and so
        // does hasBonus true with maxValue 7.
        if (appSettings.config.hasBonus || appSettings.config.maxValue != 7)
        {
            // Both pair arrays are resolved before the flagR block, which reads them by a shared
            // index.
            sourceFields = findSourceFields(gV, variant);
            echoFields = findEchoFields(gV, variant);
            // frames, hintLabels, valueLabels, detailLabels, cornerLabels and markLabels all use
            // the same strict variant > 5 test. For any skipCount they therefore have equal
            // lengths, five or ten.
            frames = findFrames(gV, variant);
            hintLabels = findHintLabels(gV, variant);
            valueLabels = findValueLabels(gV, variant);
            detailLabels = findDetailLabels(gV, variant);
            cornerLabels = findCornerLabels(gV, variant);
            markLabels = findMarkLabels(gV, variant);
            fillerTexts = findFillerTexts(ctx, variant);
            footerRows = findFooterRows(gV);
            // The flag is true when unitCount is not a multiple of 5 or rangeSize is above 1. With
            // unitCount 12, 12 % 5 = 2, so the flag is true and four rows come back. With
            // unitCount 10 and rangeSize 1 it is false and ten rows come back. With unitCount 10
            // and rangeSize 2 it is true again, giving four.
            bottomRows = findBottomRows(gV, appSettings.config.unitCount % 5 != 0 || appSettings.config.rangeSize > 1);
            if (appSettings.config.flagR)
            {
                // Read once and shared by every watcher. A source value n is shown as names[n -
                // 1], so numeric values must run from 1 to names.length.
                final String[] names = ctx.getResources().getStringArray(R.array.a);
                // The placeholder is the only non-numeric text the watcher accepts, and it is
                // copied to the echo field as it is.
                final String placeholder = ctx.getResources().getString(ResourceIds2.resIdLowerC2);
                // The loop bound comes from echoFields, which always has five entries. Only
                // sourceFields 0 to 4 get a watcher, even when skipCount makes sourceFields ten
                // long.
                for (int i = 0; i < echoFields.length; i++)
                {
                    // Copied into final locals so that each anonymous watcher captures its own
                    // echo and source pair, not the loop counter.
                    final TextView echo = echoFields[i];
                    final TextView source = sourceFields[i];
                    // addTextChangedListener adds to the field's list of watchers. A second
                    // EducatedNumberViews built over the same gV therefore attaches another
                    // watcher to the same source fields, and both run on each change.
                    source.addTextChangedListener(new TextWatcher()
                    {
                        // Only onTextChanged does any work. The other two callbacks are empty
                        // because TextWatcher requires all three.
                        @Override
                        public void afterTextChanged(Editable editable) { }
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {
                            // Takes the full current text of the source as a String, so it can be
                            // compared with the placeholder and parsed.
                            final String value = source.getText().toString();
                            // Compares by content, not identity, so any text equal to the
                            // placeholder resource takes this branch.
                            if (value.equals(placeholder))
                            {
                                echo.setText(placeholder);
                            }
                            else
                            {
                                // Any other text must parse as a decimal integer from 1 to
                                // names.length. For example, source text "3" shows names[2]. Text
                                // such as "" or "x" makes Integer.valueOf throw
                                // NumberFormatException. The value 0, or a number past the end of
                                // names, throws ArrayIndexOutOfBoundsException. Both happen inside
                                // the text-change callback.
                                echo.setText(names[Integer.valueOf(value) - 1]);
                            }
                        }
                    });
                }
            }
        }
        else
        {
            // Empty arrays are used here instead of lookups, so any loop over these fields runs
            // zero times in this configuration and indexing into them fails.
            sourceFields = new TextView[0];
            echoFields = new TextView[0];
            frames = new FrameLayout[0];
            hintLabels = new TextView[0];
            valueLabels = new TextView[0];
            detailLabels = new TextView[0];
            cornerLabels = new TextView[0];
            markLabels= new TextView[0];
            fillerTexts = new String[0];
            // bottomRows is emptied as well, so findBottomRows' four-or-ten rule applies only in
            // the lookup branch.
            bottomRows = new LinearLayout[0];
        }

        // Independent of the branch above. With hasBonus false and maxValue 7, the variant groups
        // are empty but panelFrames is still built.
        if (!appSettings.config.hasBonus)
        {
            // Fourteen frames in a fixed order. Index i refers to the same frame in both the short
            // and the extended form.
            panelFrames = new FrameLayout[] {
                (FrameLayout) gV.findViewById(R.id.X1),
                (FrameLayout) gV.findViewById(R.id.Y1),
                (FrameLayout) gV.findViewById(R.id.Z1),
                (FrameLayout) gV.findViewById(R.id.a2),
                (FrameLayout) gV.findViewById(R.id.b2),
                (FrameLayout) gV.findViewById(R.id.c2),
                (FrameLayout) gV.findViewById(R.id.o2),
                (FrameLayout) gV.findViewById(R.id.p2),
                (FrameLayout) gV.findViewById(R.id.q2),
                (FrameLayout) gV.findViewById(R.id.r2),
                (FrameLayout) gV.findViewById(R.id.s2),
                (FrameLayout) gV.findViewById(R.id.t2),
                (FrameLayout) gV.findViewById(R.id.g2),
                (FrameLayout) gV.findViewById(R.id.x2)
            };
            // When settings.sampleSize is above 30, eight more frames are appended, giving 22. The first
            // fourteen keep their positions.
            if (appSettings.settings.sampleSize > 30)
            {
                // The eight extra IDs take indexes 14 to 21 in the order listed, starting with d2
                // and ending with n2.
                panelFrames = NumberUtils.concatArrays(panelFrames, new FrameLayout[] {
                    (FrameLayout) gV.findViewById(R.id.d2),
                    (FrameLayout) gV.findViewById(R.id.e2),
                    (FrameLayout) gV.findViewById(R.id.f2),
                    (FrameLayout) gV.findViewById(R.id.W1),
                    (FrameLayout) gV.findViewById(R.id.u2),
                    (FrameLayout) gV.findViewById(R.id.v2),
                    (FrameLayout) gV.findViewById(R.id.w2),
                    (FrameLayout) gV.findViewById(R.id.n2)
                });
            }
        }
    }

    /**
     * Returns one of two literal lists depending on b, which the constructor computes from
     * unitCount and rangeSize. The lists share no IDs, so bottomRows[0] is a different view in
     * each case.
     */
    private LinearLayout[] findBottomRows(View view, boolean b)
    {
        if (b)
        {
            return new LinearLayout[] {
                (LinearLayout) view.findViewById(R.id.eh),
                (LinearLayout) view.findViewById(R.id.gh),
                (LinearLayout) view.findViewById(R.id.ih),
                (LinearLayout) view.findViewById(R.id.kh)
            };
        }
        
        // Ten rows with M1 at index 9, after N1 through V1.
        return new LinearLayout[] {
            (LinearLayout) view.findViewById(R.id.N1),
            (LinearLayout) view.findViewById(R.id.O1),
            (LinearLayout) view.findViewById(R.id.P1),
            (LinearLayout) view.findViewById(R.id.Q1),
            (LinearLayout) view.findViewById(R.id.R1),
            (LinearLayout) view.findViewById(R.id.S1),
            (LinearLayout) view.findViewById(R.id.T1),
            (LinearLayout) view.findViewById(R.id.U1),
            (LinearLayout) view.findViewById(R.id.V1),
            (LinearLayout) view.findViewById(R.id.M1)
        };
    }

    /**
     * Five views, the same list whatever the variant. This fixes the number of echo and source
     * pairs the constructor can wire at five.
     */
    private TextView[] findEchoFields(View gV, int variant)
    {
        return new TextView[] {
            (TextView) gV.findViewById(R.id.cW),
            (TextView) gV.findViewById(R.id.dW),
            (TextView) gV.findViewById(R.id.eW),
            (TextView) gV.findViewById(R.id.fW),
            (TextView) gV.findViewById(R.id.gW)
        };
    }

    /**
     * Static and independent of settings: it always returns the same two rows.
     */
    private static LinearLayout[] findFooterRows(View gV)
    {
        return new LinearLayout[] {
            (LinearLayout) gV.findViewById(R.id.l2),
            (LinearLayout) gV.findViewById(R.id.m2)
        };
    }

    /**
     * Five frames, with five more when variant is above 5. In that case both arrays are passed to
     * NumberUtils.concatArrays, base first. For variant 5 only TX to KX come back. For variant 6,
     * MX, OX, QX, SX and CX follow, so CX sits last at index 9.
     */
    private FrameLayout[] findFrames(View gV, int variant)
    {
        FrameLayout[] result = new FrameLayout[] {
            (FrameLayout) gV.findViewById(R.id.TX),
            (FrameLayout) gV.findViewById(R.id.EX),
            (FrameLayout) gV.findViewById(R.id.GX),
            (FrameLayout) gV.findViewById(R.id.IX),
            (FrameLayout) gV.findViewById(R.id.KX)
        };
        // The test is strict: variant 5 keeps five slots and only 6 or more takes the extended
        // list.
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new FrameLayout[] {
                (FrameLayout) gV.findViewById(R.id.MX),
                (FrameLayout) gV.findViewById(R.id.OX),
                (FrameLayout) gV.findViewById(R.id.QX),
                (FrameLayout) gV.findViewById(R.id.SX),
                (FrameLayout) gV.findViewById(R.id.CX)
            });
        }
        return result;
    }

    /**
     * Same five-or-ten shape and the same variant > 5 test as findFrames, so valueLabels always
     * has the same length as frames.
     */
    private TextView[] findValueLabels(View gV, int variant)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.rW),
            (TextView) gV.findViewById(R.id.tW),
            (TextView) gV.findViewById(R.id.uW),
            (TextView) gV.findViewById(R.id.vW),
            (TextView) gV.findViewById(R.id.wW)
        };
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.xW),
                (TextView) gV.findViewById(R.id.yW),
                (TextView) gV.findViewById(R.id.zW),
                (TextView) gV.findViewById(R.id.AW),
                (TextView) gV.findViewById(R.id.sW)
            });
        }
        return result;
    }

    /**
     * Same shape again. The base list starts at s20, and t20 closes the extended list, so t20 sits
     * at index 9, not index 1.
     */
    private TextView[] findDetailLabels(View gV, int variant)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.s20),
            (TextView) gV.findViewById(R.id.u20),
            (TextView) gV.findViewById(R.id.v20),
            (TextView) gV.findViewById(R.id.w20),
            (TextView) gV.findViewById(R.id.x20)
        };
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.y20),
                (TextView) gV.findViewById(R.id.z20),
                (TextView) gV.findViewById(R.id.A20),
                (TextView) gV.findViewById(R.id.B20),
                (TextView) gV.findViewById(R.id.t20)
            });
        }
        return result;
    }

    /**
     * Loads one string resource and repeats it. Every slot holds the same String object.
     */
    private String[] findFillerTexts(Context ctx, int variant)
    {
        String fillerText = ctx.getResources().getString(ResourceIds2.resIdLowerQ0);
        // Only strings longer than 7 characters have their newlines replaced. A 5-character
        // "ab\ncd" is kept as it is. A 12-character text with one newline becomes a single line of
        // the same length, with a space where the newline was.
        String fillerText2 = fillerText.length() > 7 ? fillerText.replace("\n", " ") : fillerText;
        // Same variant > 5 threshold as the view finders, but the larger count here is six entries
        // and the smaller is five.
        if (variant > 5)
        {
            return new String[] {
                fillerText2,
                fillerText2,
                fillerText2,
                fillerText2,
                fillerText2,
                fillerText2
            };
        }
        return new String[] {
            fillerText2,
            fillerText2,
            fillerText2,
            fillerText2,
            fillerText2
        };
    }

    /**
     * Static and package-visible, so other classes in the package can resolve the hint labels from
     * a layout view without building an instance. It follows the same five-or-ten rule.
     */
    static TextView[] findHintLabels(View gV, int variant)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.i0),
            (TextView) gV.findViewById(R.id.k0),
            (TextView) gV.findViewById(R.id.l0),
            (TextView) gV.findViewById(R.id.m0),
            (TextView) gV.findViewById(R.id.n0)
        };
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.o0),
                (TextView) gV.findViewById(R.id.p0),
                (TextView) gV.findViewById(R.id.q0),
                (TextView) gV.findViewById(R.id.r0),
                (TextView) gV.findViewById(R.id.j0)
            });
        }
        return result;
    }

    /**
     * The base list runs a10, c10, d10, e10, f10 and skips b10, which closes the extended list at
     * index 9.
     */
    private TextView[] findMarkLabels(View gV, int variant)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.a10),
            (TextView) gV.findViewById(R.id.c10),
            (TextView) gV.findViewById(R.id.d10),
            (TextView) gV.findViewById(R.id.e10),
            (TextView) gV.findViewById(R.id.f10)
        };
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.g10),
                (TextView) gV.findViewById(R.id.h10),
                (TextView) gV.findViewById(R.id.i10),
                (TextView) gV.findViewById(R.id.j10),
                (TextView) gV.findViewById(R.id.b10)
            });
        }
        return result;
    }

    /**
     * The extended list runs YZ, ZZ, a00 and b00, then ends with TZ. The order written here, not
     * any sorting of the IDs, decides which view is at each index.
     */
    private TextView[] findCornerLabels(View gV, int variant)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.SZ),
            (TextView) gV.findViewById(R.id.UZ),
            (TextView) gV.findViewById(R.id.VZ),
            (TextView) gV.findViewById(R.id.WZ),
            (TextView) gV.findViewById(R.id.XZ)
        };
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.YZ),
                (TextView) gV.findViewById(R.id.ZZ),
                (TextView) gV.findViewById(R.id.a00),
                (TextView) gV.findViewById(R.id.b00),
                (TextView) gV.findViewById(R.id.TZ)
            });
        }
        return result;
    }

    /**
     * Five or ten source views. Only the first five receive a watcher in the constructor, because
     * the loop length comes from echoFields.
     */
    private TextView[] findSourceFields(View gV, int variant)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.AX),
            (TextView) gV.findViewById(R.id.DX),
            (TextView) gV.findViewById(R.id.FX),
            (TextView) gV.findViewById(R.id.HX),
            (TextView) gV.findViewById(R.id.JX)
        };
        if (variant > 5)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.LX),
                (TextView) gV.findViewById(R.id.NX),
                (TextView) gV.findViewById(R.id.PX),
                (TextView) gV.findViewById(R.id.RX),
                (TextView) gV.findViewById(R.id.BX)
            });
        }
        return result;
    }

    /**
     * Thirty base rows plus an optional tail. The maxValue test comes first and returns at once.
     * So maxValue 7 with sampleSize 40 yields the base 30 plus the five rows SY to aZ, never the
     * twenty-row tail.
     */
    private LinearLayout[] findMainRows(View gV, AppSettings appSettings)
    {
        LinearLayout[] result = new LinearLayout[] {
            (LinearLayout) gV.findViewById(R.id.rY),
            (LinearLayout) gV.findViewById(R.id.NY),
            (LinearLayout) gV.findViewById(R.id.jZ),
            (LinearLayout) gV.findViewById(R.id.FZ),
            (LinearLayout) gV.findViewById(R.id.JZ),
            (LinearLayout) gV.findViewById(R.id.LZ),
            (LinearLayout) gV.findViewById(R.id.NZ),
            (LinearLayout) gV.findViewById(R.id.PZ),
            (LinearLayout) gV.findViewById(R.id.RZ),
            (LinearLayout) gV.findViewById(R.id.YX),
            (LinearLayout) gV.findViewById(R.id.aY),
            (LinearLayout) gV.findViewById(R.id.cY),
            (LinearLayout) gV.findViewById(R.id.eY),
            (LinearLayout) gV.findViewById(R.id.gY),
            (LinearLayout) gV.findViewById(R.id.iY),
            (LinearLayout) gV.findViewById(R.id.kY),
            (LinearLayout) gV.findViewById(R.id.mY),
            (LinearLayout) gV.findViewById(R.id.oY),
            (LinearLayout) gV.findViewById(R.id.qY),
            (LinearLayout) gV.findViewById(R.id.uY),
            (LinearLayout) gV.findViewById(R.id.wY),
            (LinearLayout) gV.findViewById(R.id.yY),
            (LinearLayout) gV.findViewById(R.id.AY),
            (LinearLayout) gV.findViewById(R.id.CY),
            (LinearLayout) gV.findViewById(R.id.EY),
            (LinearLayout) gV.findViewById(R.id.GY),
            (LinearLayout) gV.findViewById(R.id.IY),
            (LinearLayout) gV.findViewById(R.id.KY),
            (LinearLayout) gV.findViewById(R.id.MY),
            (LinearLayout) gV.findViewById(R.id.QY)
        };
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new LinearLayout[] {
                (LinearLayout) gV.findViewById(R.id.SY),
                (LinearLayout) gV.findViewById(R.id.UY),
                (LinearLayout) gV.findViewById(R.id.WY),
                (LinearLayout) gV.findViewById(R.id.YY),
                (LinearLayout) gV.findViewById(R.id.aZ)
            });
        }
        // Reached only when maxValue is not 7. The twenty-row tail begins with the same five rows
        // the maxValue branch adds, so indexes 30 to 34 are the same views in both extended forms.
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new LinearLayout[] {
                (LinearLayout) gV.findViewById(R.id.SY),
                (LinearLayout) gV.findViewById(R.id.UY),
                (LinearLayout) gV.findViewById(R.id.WY),
                (LinearLayout) gV.findViewById(R.id.YY),
                (LinearLayout) gV.findViewById(R.id.aZ),
                (LinearLayout) gV.findViewById(R.id.cZ),
                (LinearLayout) gV.findViewById(R.id.eZ),
                (LinearLayout) gV.findViewById(R.id.gZ),
                (LinearLayout) gV.findViewById(R.id.iZ),
                (LinearLayout) gV.findViewById(R.id.mZ),
                (LinearLayout) gV.findViewById(R.id.oZ),
                (LinearLayout) gV.findViewById(R.id.qZ),
                (LinearLayout) gV.findViewById(R.id.sZ),
                (LinearLayout) gV.findViewById(R.id.uZ),
                (LinearLayout) gV.findViewById(R.id.wZ),
                (LinearLayout) gV.findViewById(R.id.yZ),
                (LinearLayout) gV.findViewById(R.id.AZ),
                (LinearLayout) gV.findViewById(R.id.CZ),
                (LinearLayout) gV.findViewById(R.id.EZ),
                (LinearLayout) gV.findViewById(R.id.IZ)
            });
        }
        return result;
    }

    /**
     * Same base-plus-tail structure and precedence as findMainRows. maxValue 7 adds ZW to dX.
     * Otherwise, sampleSize above 30 adds those five and fifteen more, ending with uX.
     */
    private TextView[] findCenterLabels(View gV, AppSettings appSettings)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.BW),
            (TextView) gV.findViewById(R.id.MW),
            (TextView) gV.findViewById(R.id.XW),
            (TextView) gV.findViewById(R.id.iX),
            (TextView) gV.findViewById(R.id.tX),
            (TextView) gV.findViewById(R.id.vX),
            (TextView) gV.findViewById(R.id.wX),
            (TextView) gV.findViewById(R.id.xX),
            (TextView) gV.findViewById(R.id.yX),
            (TextView) gV.findViewById(R.id.CW),
            (TextView) gV.findViewById(R.id.DW),
            (TextView) gV.findViewById(R.id.EW),
            (TextView) gV.findViewById(R.id.FW),
            (TextView) gV.findViewById(R.id.GW),
            (TextView) gV.findViewById(R.id.HW),
            (TextView) gV.findViewById(R.id.IW),
            (TextView) gV.findViewById(R.id.JW),
            (TextView) gV.findViewById(R.id.KW),
            (TextView) gV.findViewById(R.id.LW),
            (TextView) gV.findViewById(R.id.NW),
            (TextView) gV.findViewById(R.id.OW),
            (TextView) gV.findViewById(R.id.PW),
            (TextView) gV.findViewById(R.id.QW),
            (TextView) gV.findViewById(R.id.RW),
            (TextView) gV.findViewById(R.id.SW),
            (TextView) gV.findViewById(R.id.TW),
            (TextView) gV.findViewById(R.id.UW),
            (TextView) gV.findViewById(R.id.VW),
            (TextView) gV.findViewById(R.id.WW),
            (TextView) gV.findViewById(R.id.YW)
        };
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.ZW),
                (TextView) gV.findViewById(R.id.aX),
                (TextView) gV.findViewById(R.id.bX),
                (TextView) gV.findViewById(R.id.cX),
                (TextView) gV.findViewById(R.id.dX)
            });
        }
        // The comparison is strict, so a sampleSize of exactly 30 keeps the base thirty labels.
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.ZW),
                (TextView) gV.findViewById(R.id.aX),
                (TextView) gV.findViewById(R.id.bX),
                (TextView) gV.findViewById(R.id.cX),
                (TextView) gV.findViewById(R.id.dX),
                (TextView) gV.findViewById(R.id.eX),
                (TextView) gV.findViewById(R.id.fX),
                (TextView) gV.findViewById(R.id.gX),
                (TextView) gV.findViewById(R.id.hX),
                (TextView) gV.findViewById(R.id.jX),
                (TextView) gV.findViewById(R.id.kX),
                (TextView) gV.findViewById(R.id.lX),
                (TextView) gV.findViewById(R.id.mX),
                (TextView) gV.findViewById(R.id.nX),
                (TextView) gV.findViewById(R.id.oX),
                (TextView) gV.findViewById(R.id.pX),
                (TextView) gV.findViewById(R.id.qX),
                (TextView) gV.findViewById(R.id.rX),
                (TextView) gV.findViewById(R.id.sX),
                (TextView) gV.findViewById(R.id.uX)
            });
        }
        return result;
    }
    
    /**
     * The base list begins with nine spaced IDs, C20, N20, Y20, j30, u30 and w30 to z30, then runs
     * from D20 onward. Indexes follow that written order.
     */
    private TextView[] findLowerLabels(View gV, AppSettings appSettings)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.C20),
            (TextView) gV.findViewById(R.id.N20),
            (TextView) gV.findViewById(R.id.Y20),
            (TextView) gV.findViewById(R.id.j30),
            (TextView) gV.findViewById(R.id.u30),
            (TextView) gV.findViewById(R.id.w30),
            (TextView) gV.findViewById(R.id.x30),
            (TextView) gV.findViewById(R.id.y30),
            (TextView) gV.findViewById(R.id.z30),
            (TextView) gV.findViewById(R.id.D20),
            (TextView) gV.findViewById(R.id.E20),
            (TextView) gV.findViewById(R.id.F20),
            (TextView) gV.findViewById(R.id.G20),
            (TextView) gV.findViewById(R.id.H20),
            (TextView) gV.findViewById(R.id.I20),
            (TextView) gV.findViewById(R.id.J20),
            (TextView) gV.findViewById(R.id.K20),
            (TextView) gV.findViewById(R.id.L20),
            (TextView) gV.findViewById(R.id.M20),
            (TextView) gV.findViewById(R.id.O20),
            (TextView) gV.findViewById(R.id.P20),
            (TextView) gV.findViewById(R.id.Q20),
            (TextView) gV.findViewById(R.id.R20),
            (TextView) gV.findViewById(R.id.S20),
            (TextView) gV.findViewById(R.id.T20),
            (TextView) gV.findViewById(R.id.U20),
            (TextView) gV.findViewById(R.id.V20),
            (TextView) gV.findViewById(R.id.W20),
            (TextView) gV.findViewById(R.id.X20),
            (TextView) gV.findViewById(R.id.Z20)
        };
        // With maxValue 7, the five appended views are the first five lower labels of the
        // size branch below.
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.a30),
                (TextView) gV.findViewById(R.id.b30),
                (TextView) gV.findViewById(R.id.c30),
                (TextView) gV.findViewById(R.id.d30),
                (TextView) gV.findViewById(R.id.e30)
            });
        }
        // sampleSize 31 takes this twenty-view tail, and 30 does not. With maxValue 7 this branch
        // is never reached.
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.a30),
                (TextView) gV.findViewById(R.id.b30),
                (TextView) gV.findViewById(R.id.c30),
                (TextView) gV.findViewById(R.id.d30),
                (TextView) gV.findViewById(R.id.e30),
                (TextView) gV.findViewById(R.id.f30),
                (TextView) gV.findViewById(R.id.g30),
                (TextView) gV.findViewById(R.id.h30),
                (TextView) gV.findViewById(R.id.i30),
                (TextView) gV.findViewById(R.id.k30),
                (TextView) gV.findViewById(R.id.l30),
                (TextView) gV.findViewById(R.id.m30),
                (TextView) gV.findViewById(R.id.n30),
                (TextView) gV.findViewById(R.id.o30),
                (TextView) gV.findViewById(R.id.p30),
                (TextView) gV.findViewById(R.id.q30),
                (TextView) gV.findViewById(R.id.r30),
                (TextView) gV.findViewById(R.id.s30),
                (TextView) gV.findViewById(R.id.t30),
                (TextView) gV.findViewById(R.id.v30)
            });
        }
        return result;
    }

    /**
     * Static and keyed only on config.unitCount. unitCount 10 gives 10 % 5 = 0 and nine rows, with
     * wk at index 8. unitCount 12 gives four. A unitCount of 0 also counts as a multiple of 5 and
     * yields nine.
     */
    private static LinearLayout[] findTopRows(View gV, AppSettings appSettings)
    {
        LinearLayout[] result = new LinearLayout[] {
            (LinearLayout) gV.findViewById(R.id.LM),
            (LinearLayout) gV.findViewById(R.id.xk),
            (LinearLayout) gV.findViewById(R.id.yk),
            (LinearLayout) gV.findViewById(R.id.zk)
        };
        if (appSettings.config.unitCount % 5 == 0)
        {
            return NumberUtils.concatArrays(result, new LinearLayout[] {
                (LinearLayout) gV.findViewById(R.id.Ak),
                (LinearLayout) gV.findViewById(R.id.Bk),
                (LinearLayout) gV.findViewById(R.id.Ck),
                (LinearLayout) gV.findViewById(R.id.Dk),
                (LinearLayout) gV.findViewById(R.id.wk)
            });
        }
        return result;
    }

    /**
     * Public and static, so it works with any Context. Each call performs fifty string lookups and
     * returns a new array. The order of the resource IDs listed here decides which string sits at
     * each index from 0 to 49.
     */
    public static String[] loadNumberWords(Context ctx)
    {
        return new String[] {
            ctx.getResources().getString(ResourceIds2.resIdLowerG),
            ctx.getResources().getString(ResourceIds2.resIdLowerR),
            ctx.getResources().getString(ResourceIds2.resIdUpperC),
            ctx.getResources().getString(ResourceIds2.resIdUpperN),
            ctx.getResources().getString(ResourceIds2.resIdUpperY),
            ctx.getResources().getString(ResourceIds2.resIdLowerA0),
            ctx.getResources().getString(ResourceIds2.resIdLowerB0),
            ctx.getResources().getString(ResourceIds2.resIdLowerC0),
            ctx.getResources().getString(ResourceIds2.resIdLowerD0),
            ctx.getResources().getString(ResourceIds2.resIdLowerH),
            ctx.getResources().getString(ResourceIds2.resIdLowerI),
            ctx.getResources().getString(ResourceIds2.resIdLowerJ),
            ctx.getResources().getString(ResourceIds2.resIdLowerK),
            ctx.getResources().getString(ResourceIds2.resIdLowerL),
            ctx.getResources().getString(ResourceIds2.resIdLowerM),
            ctx.getResources().getString(ResourceIds2.resIdLowerN),
            ctx.getResources().getString(ResourceIds2.resIdLowerO),
            ctx.getResources().getString(ResourceIds2.resIdLowerP),
            ctx.getResources().getString(ResourceIds2.resIdLowerQ),
            ctx.getResources().getString(ResourceIds2.resIdLowerS),
            ctx.getResources().getString(ResourceIds2.resIdLowerT),
            ctx.getResources().getString(ResourceIds2.resIdLowerU),
            ctx.getResources().getString(ResourceIds2.resIdLowerV),
            ctx.getResources().getString(ResourceIds2.resIdLowerW),
            ctx.getResources().getString(ResourceIds2.resIdLowerX),
            ctx.getResources().getString(ResourceIds2.resIdLowerY),
            ctx.getResources().getString(ResourceIds2.resIdLowerZ),
            ctx.getResources().getString(ResourceIds2.resIdUpperA),
            ctx.getResources().getString(ResourceIds2.resIdUpperB),
            ctx.getResources().getString(ResourceIds2.resIdUpperD),
            ctx.getResources().getString(ResourceIds2.resIdUpperE),
            ctx.getResources().getString(ResourceIds2.resIdUpperF),
            ctx.getResources().getString(ResourceIds2.resIdUpperG),
            ctx.getResources().getString(ResourceIds2.resIdUpperH),
            ctx.getResources().getString(ResourceIds2.resIdUpperI),
            ctx.getResources().getString(ResourceIds2.resIdUpperJ),
            ctx.getResources().getString(ResourceIds2.resIdUpperK),
            ctx.getResources().getString(ResourceIds2.resIdUpperL),
            ctx.getResources().getString(ResourceIds2.resIdUpperM),
            ctx.getResources().getString(ResourceIds2.resIdUpperO),
            ctx.getResources().getString(ResourceIds2.resIdUpperP),
            ctx.getResources().getString(ResourceIds2.resIdUpperQ),
            ctx.getResources().getString(ResourceIds2.resIdUpperR),
            ctx.getResources().getString(ResourceIds2.resIdUpperS),
            ctx.getResources().getString(ResourceIds2.resIdUpperT),
            ctx.getResources().getString(ResourceIds2.resIdUpperU),
            ctx.getResources().getString(ResourceIds2.resIdUpperV),
            ctx.getResources().getString(ResourceIds2.resIdUpperW),
            ctx.getResources().getString(ResourceIds2.resIdUpperX),
            ctx.getResources().getString(ResourceIds2.resIdUpperZ)
        };
    }

    /**
     * Same thirty-plus-tail rule as the other label finders, keyed first on maxValue and then on
     * sampleSize.
     */
    private TextView[] findLeftLabels(View gV, AppSettings appSettings)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.u),
            (TextView) gV.findViewById(R.id.F),
            (TextView) gV.findViewById(R.id.Q),
            (TextView) gV.findViewById(R.id.b0),
            (TextView) gV.findViewById(R.id.d0),
            (TextView) gV.findViewById(R.id.e0),
            (TextView) gV.findViewById(R.id.f0),
            (TextView) gV.findViewById(R.id.g0),
            (TextView) gV.findViewById(R.id.h0),
            (TextView) gV.findViewById(R.id.k),
            (TextView) gV.findViewById(R.id.l),
            (TextView) gV.findViewById(R.id.m),
            (TextView) gV.findViewById(R.id.n),
            (TextView) gV.findViewById(R.id.o),
            (TextView) gV.findViewById(R.id.p),
            (TextView) gV.findViewById(R.id.q),
            (TextView) gV.findViewById(R.id.r),
            (TextView) gV.findViewById(R.id.s),
            (TextView) gV.findViewById(R.id.t),
            (TextView) gV.findViewById(R.id.v),
            (TextView) gV.findViewById(R.id.w),
            (TextView) gV.findViewById(R.id.x),
            (TextView) gV.findViewById(R.id.y),
            (TextView) gV.findViewById(R.id.z),
            (TextView) gV.findViewById(R.id.A),
            (TextView) gV.findViewById(R.id.B),
            (TextView) gV.findViewById(R.id.C),
            (TextView) gV.findViewById(R.id.D),
            (TextView) gV.findViewById(R.id.E),
            (TextView) gV.findViewById(R.id.G)
        };
        // With maxValue 7 the extra five are H to L. The sampleSize tail below begins with the
        // same five, so indexes 30 to 34 agree between the two extended forms.
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.H),
                (TextView) gV.findViewById(R.id.I),
                (TextView) gV.findViewById(R.id.J),
                (TextView) gV.findViewById(R.id.K),
                (TextView) gV.findViewById(R.id.L)
            });
        }
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.H),
                (TextView) gV.findViewById(R.id.I),
                (TextView) gV.findViewById(R.id.J),
                (TextView) gV.findViewById(R.id.K),
                (TextView) gV.findViewById(R.id.L),
                (TextView) gV.findViewById(R.id.M),
                (TextView) gV.findViewById(R.id.N),
                (TextView) gV.findViewById(R.id.O),
                (TextView) gV.findViewById(R.id.P),
                (TextView) gV.findViewById(R.id.R),
                (TextView) gV.findViewById(R.id.S),
                (TextView) gV.findViewById(R.id.T),
                (TextView) gV.findViewById(R.id.U),
                (TextView) gV.findViewById(R.id.V),
                (TextView) gV.findViewById(R.id.W),
                (TextView) gV.findViewById(R.id.X),
                (TextView) gV.findViewById(R.id.Y),
                (TextView) gV.findViewById(R.id.Z),
                (TextView) gV.findViewById(R.id.a0),
                (TextView) gV.findViewById(R.id.c0)
            });
        }
        return result;
    }

    /**
     * Same rule. For either extended form, index 30 is I10 and index 34 is M10.
     */
    private TextView[] findSideLabels(View gV, AppSettings appSettings)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.k10),
            (TextView) gV.findViewById(R.id.v10),
            (TextView) gV.findViewById(R.id.G10),
            (TextView) gV.findViewById(R.id.R10),
            (TextView) gV.findViewById(R.id.c20),
            (TextView) gV.findViewById(R.id.e20),
            (TextView) gV.findViewById(R.id.f20),
            (TextView) gV.findViewById(R.id.g20),
            (TextView) gV.findViewById(R.id.h20),
            (TextView) gV.findViewById(R.id.l10),
            (TextView) gV.findViewById(R.id.m10),
            (TextView) gV.findViewById(R.id.n10),
            (TextView) gV.findViewById(R.id.o10),
            (TextView) gV.findViewById(R.id.p10),
            (TextView) gV.findViewById(R.id.q10),
            (TextView) gV.findViewById(R.id.r10),
            (TextView) gV.findViewById(R.id.s10),
            (TextView) gV.findViewById(R.id.t10),
            (TextView) gV.findViewById(R.id.u10),
            (TextView) gV.findViewById(R.id.w10),
            (TextView) gV.findViewById(R.id.x10),
            (TextView) gV.findViewById(R.id.y10),
            (TextView) gV.findViewById(R.id.z10),
            (TextView) gV.findViewById(R.id.A10),
            (TextView) gV.findViewById(R.id.B10),
            (TextView) gV.findViewById(R.id.C10),
            (TextView) gV.findViewById(R.id.D10),
            (TextView) gV.findViewById(R.id.E10),
            (TextView) gV.findViewById(R.id.F10),
            (TextView) gV.findViewById(R.id.H10)
        };
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.I10),
                (TextView) gV.findViewById(R.id.J10),
                (TextView) gV.findViewById(R.id.K10),
                (TextView) gV.findViewById(R.id.L10),
                (TextView) gV.findViewById(R.id.M10)
            });
        }
        // Only evaluated when maxValue is not 7. Here the tail runs from I10 to d20, twenty views
        // in all.
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.I10),
                (TextView) gV.findViewById(R.id.J10),
                (TextView) gV.findViewById(R.id.K10),
                (TextView) gV.findViewById(R.id.L10),
                (TextView) gV.findViewById(R.id.M10),
                (TextView) gV.findViewById(R.id.N10),
                (TextView) gV.findViewById(R.id.O10),
                (TextView) gV.findViewById(R.id.P10),
                (TextView) gV.findViewById(R.id.Q10),
                (TextView) gV.findViewById(R.id.S10),
                (TextView) gV.findViewById(R.id.T10),
                (TextView) gV.findViewById(R.id.U10),
                (TextView) gV.findViewById(R.id.V10),
                (TextView) gV.findViewById(R.id.W10),
                (TextView) gV.findViewById(R.id.X10),
                (TextView) gV.findViewById(R.id.Y10),
                (TextView) gV.findViewById(R.id.Z10),
                (TextView) gV.findViewById(R.id.a20),
                (TextView) gV.findViewById(R.id.b20),
                (TextView) gV.findViewById(R.id.d20)
            });
        }
        return result;
    }

    /**
     * Same rule. The base list starts with nine spaced IDs, c00 to Z00, before the d00 run.
     */
    private TextView[] findBottomLabels(View gV, AppSettings appSettings)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.c00),
            (TextView) gV.findViewById(R.id.n00),
            (TextView) gV.findViewById(R.id.y00),
            (TextView) gV.findViewById(R.id.J00),
            (TextView) gV.findViewById(R.id.U00),
            (TextView) gV.findViewById(R.id.W00),
            (TextView) gV.findViewById(R.id.X00),
            (TextView) gV.findViewById(R.id.Y00),
            (TextView) gV.findViewById(R.id.Z00),
            (TextView) gV.findViewById(R.id.d00),
            (TextView) gV.findViewById(R.id.e00),
            (TextView) gV.findViewById(R.id.f00),
            (TextView) gV.findViewById(R.id.g00),
            (TextView) gV.findViewById(R.id.h00),
            (TextView) gV.findViewById(R.id.i00),
            (TextView) gV.findViewById(R.id.j00),
            (TextView) gV.findViewById(R.id.k00),
            (TextView) gV.findViewById(R.id.l00),
            (TextView) gV.findViewById(R.id.m00),
            (TextView) gV.findViewById(R.id.o00),
            (TextView) gV.findViewById(R.id.p00),
            (TextView) gV.findViewById(R.id.q00),
            (TextView) gV.findViewById(R.id.r00),
            (TextView) gV.findViewById(R.id.s00),
            (TextView) gV.findViewById(R.id.t00),
            (TextView) gV.findViewById(R.id.u00),
            (TextView) gV.findViewById(R.id.v00),
            (TextView) gV.findViewById(R.id.w00),
            (TextView) gV.findViewById(R.id.x00),
            (TextView) gV.findViewById(R.id.z00)
        };
        // maxValue 7 adds A00 to E00. The strict sampleSize test below is never reached in that
        // case.
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.A00),
                (TextView) gV.findViewById(R.id.B00),
                (TextView) gV.findViewById(R.id.C00),
                (TextView) gV.findViewById(R.id.D00),
                (TextView) gV.findViewById(R.id.E00)
            });
        }
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.A00),
                (TextView) gV.findViewById(R.id.B00),
                (TextView) gV.findViewById(R.id.C00),
                (TextView) gV.findViewById(R.id.D00),
                (TextView) gV.findViewById(R.id.E00),
                (TextView) gV.findViewById(R.id.F00),
                (TextView) gV.findViewById(R.id.G00),
                (TextView) gV.findViewById(R.id.H00),
                (TextView) gV.findViewById(R.id.I00),
                (TextView) gV.findViewById(R.id.K00),
                (TextView) gV.findViewById(R.id.L00),
                (TextView) gV.findViewById(R.id.M00),
                (TextView) gV.findViewById(R.id.N00),
                (TextView) gV.findViewById(R.id.O00),
                (TextView) gV.findViewById(R.id.P00),
                (TextView) gV.findViewById(R.id.Q00),
                (TextView) gV.findViewById(R.id.R00),
                (TextView) gV.findViewById(R.id.S00),
                (TextView) gV.findViewById(R.id.T00),
                (TextView) gV.findViewById(R.id.V00)
            });
        }
        return result;
    }

    /**
     * Uses the same two tests as findMainRows, and both take 30 base views with tails of 5 or 20.
     * topLabels and mainRows therefore receive equally sized lists for any settings.
     */
    private TextView[] findTopLabels(View gV, AppSettings appSettings)
    {
        TextView[] result = new TextView[] {
            (TextView) gV.findViewById(R.id.WX),
            (TextView) gV.findViewById(R.id.sY),
            (TextView) gV.findViewById(R.id.OY),
            (TextView) gV.findViewById(R.id.kZ),
            (TextView) gV.findViewById(R.id.GZ),
            (TextView) gV.findViewById(R.id.KZ),
            (TextView) gV.findViewById(R.id.MZ),
            (TextView) gV.findViewById(R.id.OZ),
            (TextView) gV.findViewById(R.id.QZ),
            (TextView) gV.findViewById(R.id.XX),
            (TextView) gV.findViewById(R.id.ZX),
            (TextView) gV.findViewById(R.id.bY),
            (TextView) gV.findViewById(R.id.dY),
            (TextView) gV.findViewById(R.id.fY),
            (TextView) gV.findViewById(R.id.hY),
            (TextView) gV.findViewById(R.id.jY),
            (TextView) gV.findViewById(R.id.lY),
            (TextView) gV.findViewById(R.id.nY),
            (TextView) gV.findViewById(R.id.pY),
            (TextView) gV.findViewById(R.id.tY),
            (TextView) gV.findViewById(R.id.vY),
            (TextView) gV.findViewById(R.id.xY),
            (TextView) gV.findViewById(R.id.zY),
            (TextView) gV.findViewById(R.id.BY),
            (TextView) gV.findViewById(R.id.DY),
            (TextView) gV.findViewById(R.id.FY),
            (TextView) gV.findViewById(R.id.HY),
            (TextView) gV.findViewById(R.id.JY),
            (TextView) gV.findViewById(R.id.LY),
            (TextView) gV.findViewById(R.id.PY)
        };
        if (appSettings.config.maxValue == 7)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.RY),
                (TextView) gV.findViewById(R.id.TY),
                (TextView) gV.findViewById(R.id.VY),
                (TextView) gV.findViewById(R.id.XY),
                (TextView) gV.findViewById(R.id.ZY)
            });
        }
        // Reached only when maxValue is not 7 and sampleSize is above 30. The tail starts with RY
        // to ZY, the five views the maxValue branch adds.
        if (appSettings.settings.sampleSize > 30)
        {
            return NumberUtils.concatArrays(result, new TextView[] {
                (TextView) gV.findViewById(R.id.RY),
                (TextView) gV.findViewById(R.id.TY),
                (TextView) gV.findViewById(R.id.VY),
                (TextView) gV.findViewById(R.id.XY),
                (TextView) gV.findViewById(R.id.ZY),
                (TextView) gV.findViewById(R.id.bZ),
                (TextView) gV.findViewById(R.id.dZ),
                (TextView) gV.findViewById(R.id.fZ),
                (TextView) gV.findViewById(R.id.hZ),
                (TextView) gV.findViewById(R.id.lZ),
                (TextView) gV.findViewById(R.id.nZ),
                (TextView) gV.findViewById(R.id.pZ),
                (TextView) gV.findViewById(R.id.rZ),
                (TextView) gV.findViewById(R.id.tZ),
                (TextView) gV.findViewById(R.id.vZ),
                (TextView) gV.findViewById(R.id.xZ),
                (TextView) gV.findViewById(R.id.zZ),
                (TextView) gV.findViewById(R.id.BZ),
                (TextView) gV.findViewById(R.id.DZ),
                (TextView) gV.findViewById(R.id.HZ)
            });
        }
        // Base thirty only, when maxValue is not 7 and sampleSize is 30 or less.
        return result;
    }
}
