/*
 * Turns a menu item id into a query on one of the numbered statistics tables. Each table has three
 * sort items and one table item. A sort item picks one of three order clauses and toggles that
 * table's direction flag. A table item builds a first query only when the table has no items, then
 * tries to switch tabs. Either way a fresh QueryParams carrying one table's selection flag, clause
 * and direction goes to startQuery. Every branch writes the chosen clause and direction back into
 * the caller's QueryParams, so the next call compares against what this one chose.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

/**
 * Groups the static id dispatch with an instance that supplies the Context. applySortOrder reads
 * that Context only through its container argument, and keeps every other piece of state in the
 * QueryParams objects it receives and builds.
 */
public class ColumnMap {
    /**
     * Read only as container.context, when a table-item branch calls UiHelper.flipTab. No code in
     * this class assigns it, so flipTab receives whatever the owner of the container stored here.
     */
    Context context;

    // Sort items toggle the sort direction of their table and requery it. Table items requery a table
    // that has no items yet and return null unless switching to its tab succeeds. Other ids return
    // queryParams unchanged.
    public static QueryParams applySortOrder(int sortId, QueryParams queryParams, ColumnMap container, ColumnLists cursorSubject) {
        // A new object on every call, so the query handed to startQuery never picks up other
        // tables' clauses or selection flags from the caller's object. Apart from the fields set
        // below, it holds whatever the QueryParams constructor leaves.
        QueryParams nextQueryParams = new QueryParams();
        // Assigned only in sort-item branches. It is true when the table is already ordered by the
        // chosen clause and its direction flag is currently true. Table-item branches and
        // unmatched ids never read it.
        boolean sameValue;
        // Only these four shared fields are carried over, and every branch that starts a query
        // relies on them. anchorView is also the view that table-item branches pass to hasNoItems
        // and flipTab.
        nextQueryParams.context = queryParams.context;
        nextQueryParams.settings = queryParams.settings;
        nextQueryParams.databaseName = queryParams.databaseName;
        nextQueryParams.anchorView = queryParams.anchorView;

        // Table 0's sort items keep their clause in valueB and their direction in includeC, and
        // includeA selects the table in the new query. The three branches differ only in the
        // clause string they compare and store.
        if (sortId == ViewIds.sortTable0ByStatSum) {
            // equals is called on the stored clause, so valueB must already hold a string before a
            // table-0 sort item arrives. A null throws NullPointerException here, before either
            // object is changed.
            sameValue =  queryParams.valueB.equals("order by statSum");
            // The toggle rule. With valueB "order by statSum" and includeC true, sameValue is true
            // and includeC becomes false. A second press gives false, so it returns to true.
            // Coming from any other clause always gives true.
            sameValue = sameValue && queryParams.includeC;
            // Marks table 0 as the only table this query selects. Every other selection flag keeps
            // its constructor value.
            nextQueryParams.includeA = true;
            nextQueryParams.valueB = "order by statSum";
            // All three clauses share one direction flag. Changing column therefore always
            // restarts at true, whatever the flag was under the previous clause, while repeated
            // presses on one column alternate true, false, true.
            nextQueryParams.includeC = !(sameValue);
            // Writing the flag and clause back into the caller's object is what makes the toggle
            // span calls. Without these two writes, the next press would compare against old
            // values and always pick the same direction.
            queryParams.includeC = !(sameValue);
            queryParams.valueB = nextQueryParams.valueB;
            // The caller's state is updated before the query starts, so both agree on clause and
            // direction. The final return hands the same caller object back.
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable0ByStatSumCount) {
            // statSumCount on table 0. Example: valueB "order by statSum" with includeC true gives
            // false, because the clause differs. includeC is then set to true and valueB becomes
            // the statSumCount clause.
            sameValue =  queryParams.valueB.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeC;
            nextQueryParams.includeA = true;
            nextQueryParams.valueB = "order by statSumCount";
            nextQueryParams.includeC = !(sameValue);
            queryParams.includeC = !(sameValue);
            queryParams.valueB = nextQueryParams.valueB;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable0ByLastAppear) {
            // lastAppearDrawID on table 0. If valueB already holds this clause but includeC is
            // false, sameValue is false, so includeC flips back to true.
            sameValue =  queryParams.valueB.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeC;
            nextQueryParams.includeA = true;
            nextQueryParams.valueB = "order by lastAppearDrawID";
            nextQueryParams.includeC = !(sameValue);
            queryParams.includeC = !(sameValue);
            queryParams.valueB = nextQueryParams.valueB;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable1ByStatSum) {
            // Table 1 uses valueE for its clause and includeF for its direction, and includeD
            // selects it. valueE must be non-null before equals is called on it.
            sameValue =  queryParams.valueE.equals("order by statSum");
            sameValue = sameValue && queryParams.includeF;
            nextQueryParams.includeD = true;
            nextQueryParams.valueE = "order by statSum";
            nextQueryParams.includeF = !(sameValue);
            queryParams.includeF = !(sameValue);
            queryParams.valueE = nextQueryParams.valueE;
            startQuery(nextQueryParams, container, cursorSubject);
        }  else if (sortId == ViewIds.sortTable1ByStatSumCount) {
            // statSumCount on table 1. includeF turns false only when valueE already holds this
            // clause and includeF is true; in every other case it is set to true.
            sameValue =  queryParams.valueE.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeF;
            nextQueryParams.includeD = true;
            nextQueryParams.valueE = "order by statSumCount";
            nextQueryParams.includeF = !(sameValue);
            queryParams.includeF = !(sameValue);
            queryParams.valueE = nextQueryParams.valueE;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable1ByLastAppear) {
            // lastAppearDrawID on table 1. valueE and includeF are updated in both objects before
            // the query starts.
            sameValue =  queryParams.valueE.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeF;
            nextQueryParams.includeD = true;
            nextQueryParams.valueE = "order by lastAppearDrawID";
            nextQueryParams.includeF = !(sameValue);
            queryParams.includeF = !(sameValue);
            queryParams.valueE = nextQueryParams.valueE;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable2ByStatSum) {
            // Table 2 uses valueH for its clause and includeI for its direction, and includeG
            // selects it for the query.
            sameValue =  queryParams.valueH.equals("order by statSum");
            sameValue = sameValue && queryParams.includeI;
            nextQueryParams.includeG = true;
            nextQueryParams.valueH = "order by statSum";
            nextQueryParams.includeI = !(sameValue);
            queryParams.includeI = !(sameValue);
            queryParams.valueH = nextQueryParams.valueH;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable2ByStatSumCount) {
            // Example for table 2: valueH "order by statSumCount" with includeI true gives
            // sameValue true, so includeI becomes false in both nextQueryParams and queryParams.
            sameValue =  queryParams.valueH.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeI;
            nextQueryParams.includeG = true;
            nextQueryParams.valueH = "order by statSumCount";
            nextQueryParams.includeI = !(sameValue);
            queryParams.includeI = !(sameValue);
            queryParams.valueH = nextQueryParams.valueH;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable2ByLastAppear) {
            // lastAppearDrawID on table 2. As in every sort branch, the clause is stored back even
            // when it has not changed, which keeps the code uniform.
            sameValue =  queryParams.valueH.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeI;
            nextQueryParams.includeG = true;
            nextQueryParams.valueH = "order by lastAppearDrawID";
            nextQueryParams.includeI = !(sameValue);
            queryParams.includeI = !(sameValue);
            queryParams.valueH = nextQueryParams.valueH;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable3ByStatSum) {
            // Table 3 uses valueK for its clause and includeL for its direction, and includeJ
            // selects it. Only these three fields, plus the shared ones, are set on
            // nextQueryParams.
            sameValue =  queryParams.valueK.equals("order by statSum");
            sameValue = sameValue && queryParams.includeL;
            nextQueryParams.includeJ = true;
            nextQueryParams.valueK = "order by statSum";
            nextQueryParams.includeL = !(sameValue);
            queryParams.includeL = !(sameValue);
            queryParams.valueK = nextQueryParams.valueK;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable3ByStatSumCount) {
            // statSumCount on table 3. Example: valueK "order by lastAppearDrawID" with includeL
            // false gives false, so includeL becomes true.
            sameValue =  queryParams.valueK.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeL;
            nextQueryParams.includeJ = true;
            nextQueryParams.valueK = "order by statSumCount";
            nextQueryParams.includeL = !(sameValue);
            queryParams.includeL = !(sameValue);
            queryParams.valueK = nextQueryParams.valueK;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable3ByLastAppear) {
            // lastAppearDrawID on table 3, following the same compare, negate and write-back order
            // as the branches above.
            sameValue =  queryParams.valueK.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeL;
            nextQueryParams.includeJ = true;
            nextQueryParams.valueK = "order by lastAppearDrawID";
            nextQueryParams.includeL = !(sameValue);
            queryParams.includeL = !(sameValue);
            queryParams.valueK = nextQueryParams.valueK;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable4ByStatSum) {
            // Table 4 uses valueN for its clause and includeO for its direction, and includeM
            // selects it. valueN must hold a string before this comparison runs.
            sameValue =  queryParams.valueN.equals("order by statSum");
            sameValue = sameValue && queryParams.includeO;
            nextQueryParams.includeM = true;
            nextQueryParams.valueN = "order by statSum";
            nextQueryParams.includeO = !(sameValue);
            queryParams.includeO = !(sameValue);
            queryParams.valueN = nextQueryParams.valueN;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable4ByStatSumCount) {
            // statSumCount on table 4. Pressing it twice in a row from another column gives
            // includeO true and then false.
            sameValue =  queryParams.valueN.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeO;
            nextQueryParams.includeM = true;
            nextQueryParams.valueN = "order by statSumCount";
            nextQueryParams.includeO = !(sameValue);
            queryParams.includeO = !(sameValue);
            queryParams.valueN = nextQueryParams.valueN;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable4ByLastAppear) {
            // lastAppearDrawID on table 4. Both objects receive includeO and valueN before
            // startQuery runs.
            sameValue =  queryParams.valueN.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeO;
            nextQueryParams.includeM = true;
            nextQueryParams.valueN = "order by lastAppearDrawID";
            nextQueryParams.includeO = !(sameValue);
            queryParams.includeO = !(sameValue);
            queryParams.valueN = nextQueryParams.valueN;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable5ByStatSum) {
            // Table 5 uses valueQ for its clause and includeR for its direction, and includeP
            // selects it.
            sameValue =  queryParams.valueQ.equals("order by statSum");
            sameValue = sameValue && queryParams.includeR;
            nextQueryParams.includeP = true;
            nextQueryParams.valueQ = "order by statSum";
            nextQueryParams.includeR = !(sameValue);
            queryParams.includeR = !(sameValue);
            queryParams.valueQ = nextQueryParams.valueQ;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable5ByStatSumCount) {
            // statSumCount on table 5. A table that was sorted by statSum with includeR false
            // still gets includeR true here, because the clause changes.
            sameValue =  queryParams.valueQ.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeR;
            nextQueryParams.includeP = true;
            nextQueryParams.valueQ = "order by statSumCount";
            nextQueryParams.includeR = !(sameValue);
            queryParams.includeR = !(sameValue);
            queryParams.valueQ = nextQueryParams.valueQ;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable5ByLastAppear) {
            // lastAppearDrawID on table 5. includeR flips only when both conditions of the toggle
            // rule hold.
            sameValue =  queryParams.valueQ.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeR;
            nextQueryParams.includeP = true;
            nextQueryParams.valueQ = "order by lastAppearDrawID";
            nextQueryParams.includeR = !(sameValue);
            queryParams.includeR = !(sameValue);
            queryParams.valueQ = nextQueryParams.valueQ;
            startQuery(nextQueryParams, container, cursorSubject);
        }  else if (sortId == ViewIds.sortTable6ByStatSum) {
            // Table 6 uses valueT for its clause and includeU for its direction, and includeS
            // selects it for the query.
            sameValue =  queryParams.valueT.equals("order by statSum");
            sameValue = sameValue && queryParams.includeU;
            nextQueryParams.includeS = true;
            nextQueryParams.valueT = "order by statSum";
            nextQueryParams.includeU = !(sameValue);
            queryParams.includeU = !(sameValue);
            queryParams.valueT = nextQueryParams.valueT;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable6ByStatSumCount) {
            // statSumCount on table 6. Example: valueT "order by statSumCount" with includeU true
            // gives includeU false.
            sameValue =  queryParams.valueT.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeU;
            nextQueryParams.includeS = true;
            nextQueryParams.valueT = "order by statSumCount";
            nextQueryParams.includeU = !(sameValue);
            queryParams.includeU = !(sameValue);
            queryParams.valueT = nextQueryParams.valueT;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable6ByLastAppear) {
            // lastAppearDrawID on table 6. The caller's valueT and includeU are updated in step
            // with the query object.
            sameValue =  queryParams.valueT.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeU;
            nextQueryParams.includeS = true;
            nextQueryParams.valueT = "order by lastAppearDrawID";
            nextQueryParams.includeU = !(sameValue);
            queryParams.includeU = !(sameValue);
            queryParams.valueT = nextQueryParams.valueT;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable7ByStatSum) {
            // Table 7 uses valueW for its clause and includeX for its direction, and includeV
            // selects it.
            sameValue =  queryParams.valueW.equals("order by statSum");
            sameValue = sameValue && queryParams.includeX;
            nextQueryParams.includeV = true;
            nextQueryParams.valueW = "order by statSum";
            nextQueryParams.includeX = !(sameValue);
            queryParams.includeX = !(sameValue);
            queryParams.valueW = nextQueryParams.valueW;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable7ByStatSumCount) {
            // statSumCount on table 7. Same rule: includeX becomes false only when the clause
            // matches and includeX was true.
            sameValue =  queryParams.valueW.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeX;
            nextQueryParams.includeV = true;
            nextQueryParams.valueW = "order by statSumCount";
            nextQueryParams.includeX = !(sameValue);
            queryParams.includeX = !(sameValue);
            queryParams.valueW = nextQueryParams.valueW;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable7ByLastAppear) {
            // lastAppearDrawID on table 7, after which the query starts with the just-stored
            // values.
            sameValue =  queryParams.valueW.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeX;
            nextQueryParams.includeV = true;
            nextQueryParams.valueW = "order by lastAppearDrawID";
            nextQueryParams.includeX = !(sameValue);
            queryParams.includeX = !(sameValue);
            queryParams.valueW = nextQueryParams.valueW;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable8ByStatSum) {
            // Table 8 uses valueZ for its clause, and includeY selects it. sortDescending serves
            // only as table 8's toggle flag, under the same rule as the other tables, so a first
            // press on a new column sets it to true.
            sameValue =  queryParams.valueZ.equals("order by statSum");
            sameValue = sameValue && queryParams.sortDescending;
            nextQueryParams.includeY = true;
            nextQueryParams.valueZ = "order by statSum";
            nextQueryParams.sortDescending = !(sameValue);
            queryParams.sortDescending = !(sameValue);
            queryParams.valueZ = nextQueryParams.valueZ;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable8ByStatSumCount) {
            // statSumCount on table 8. Example: valueZ "order by statSum" with sortDescending
            // false gives false, so sortDescending becomes true.
            sameValue =  queryParams.valueZ.equals("order by statSumCount");
            sameValue = sameValue && queryParams.sortDescending;
            nextQueryParams.includeY = true;
            nextQueryParams.valueZ = "order by statSumCount";
            nextQueryParams.sortDescending = !(sameValue);
            queryParams.sortDescending = !(sameValue);
            queryParams.valueZ = nextQueryParams.valueZ;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable8ByLastAppear) {
            // lastAppearDrawID on table 8. valueZ must be non-null, as with every clause field.
            sameValue =  queryParams.valueZ.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.sortDescending;
            nextQueryParams.includeY = true;
            nextQueryParams.valueZ = "order by lastAppearDrawID";
            nextQueryParams.sortDescending = !(sameValue);
            queryParams.sortDescending = !(sameValue);
            queryParams.valueZ = nextQueryParams.valueZ;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.sortTable9ByStatSum) {
            // Table 9 uses drawTypeKey for its clause and filterByDate for its direction, and
            // flagB selects it. This method treats these fields purely as table 9's sort state,
            // whatever their names suggest.
            sameValue =  queryParams.drawTypeKey.equals("order by statSum");
            sameValue = sameValue && queryParams.filterByDate;
            nextQueryParams.flagB = true;
            nextQueryParams.drawTypeKey = "order by statSum";
            nextQueryParams.filterByDate = !(sameValue);
            queryParams.filterByDate = !(sameValue);
            queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable9ByStatSumCount) {
            // statSumCount on table 9. filterByDate turns false only on a repeated press while it
            // is true.
            sameValue =  queryParams.drawTypeKey.equals("order by statSumCount");
            sameValue = sameValue && queryParams.filterByDate;
            nextQueryParams.flagB = true;
            nextQueryParams.drawTypeKey = "order by statSumCount";
            nextQueryParams.filterByDate = !(sameValue);
            queryParams.filterByDate = !(sameValue);
            queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable9ByLastAppear) {
            // lastAppearDrawID on table 9. drawTypeKey and filterByDate are written to both
            // objects before the query.
            sameValue =  queryParams.drawTypeKey.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.filterByDate;
            nextQueryParams.flagB = true;
            nextQueryParams.drawTypeKey = "order by lastAppearDrawID";
            nextQueryParams.filterByDate = !(sameValue);
            queryParams.filterByDate = !(sameValue);
            queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable15ByStatSum) {
            // Table 15 uses filterKeyA for its clause and flagG for its direction, and flagE
            // selects it. Ids are tested in chain order, so if two ViewIds constants shared a
            // value, only the earlier branch would ever run.
            sameValue =  queryParams.filterKeyA.equals("order by statSum");
            sameValue = sameValue && queryParams.flagG;
            nextQueryParams.flagE = true;
            nextQueryParams.filterKeyA = "order by statSum";
            nextQueryParams.flagG = !(sameValue);
            queryParams.flagG = !(sameValue);
            queryParams.filterKeyA = nextQueryParams.filterKeyA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable15ByStatSumCount) {
            // statSumCount on table 15. Example: filterKeyA "order by statSumCount" with flagG
            // true gives flagG false.
            sameValue =  queryParams.filterKeyA.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagG;
            nextQueryParams.flagE = true;
            nextQueryParams.filterKeyA = "order by statSumCount";
            nextQueryParams.flagG = !(sameValue);
            queryParams.flagG = !(sameValue);
            queryParams.filterKeyA = nextQueryParams.filterKeyA;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable15ByLastAppear) {
            // lastAppearDrawID on table 15, updating filterKeyA and flagG in both objects.
            sameValue =  queryParams.filterKeyA.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagG;
            nextQueryParams.flagE = true;
            nextQueryParams.filterKeyA = "order by lastAppearDrawID";
            nextQueryParams.flagG = !(sameValue);
            queryParams.flagG = !(sameValue);
            queryParams.filterKeyA = nextQueryParams.filterKeyA;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable16ByStatSum) {
            // Table 16 uses filterKeyB for its clause and flagJ for its direction, and flagH
            // selects it.
            sameValue =  queryParams.filterKeyB.equals("order by statSum");
            sameValue = sameValue && queryParams.flagJ;
            nextQueryParams.flagH = true;
            nextQueryParams.filterKeyB = "order by statSum";
            nextQueryParams.flagJ = !(sameValue);
            queryParams.flagJ = !(sameValue);
            queryParams.filterKeyB = nextQueryParams.filterKeyB;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable16ByStatSumCount) {
            // statSumCount on table 16. Switching here from another clause always sets flagJ to
            // true.
            sameValue =  queryParams.filterKeyB.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagJ;
            nextQueryParams.flagH = true;
            nextQueryParams.filterKeyB = "order by statSumCount";
            nextQueryParams.flagJ = !(sameValue);
            queryParams.flagJ = !(sameValue);
            queryParams.filterKeyB = nextQueryParams.filterKeyB;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable16ByLastAppear) {
            // lastAppearDrawID on table 16. filterKeyB must be non-null for the equals call.
            sameValue =  queryParams.filterKeyB.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagJ;
            nextQueryParams.flagH = true;
            nextQueryParams.filterKeyB = "order by lastAppearDrawID";
            nextQueryParams.flagJ = !(sameValue);
            queryParams.flagJ = !(sameValue);
            queryParams.filterKeyB = nextQueryParams.filterKeyB;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable17ByStatSum) {
            // Table 17 uses filterKeyC for its clause and flagM for its direction, and flagK
            // selects it for the query.
            sameValue =  queryParams.filterKeyC.equals("order by statSum");
            sameValue = sameValue && queryParams.flagM;
            nextQueryParams.flagK = true;
            nextQueryParams.filterKeyC = "order by statSum";
            nextQueryParams.flagM = !(sameValue);
            queryParams.flagM = !(sameValue);
            queryParams.filterKeyC = nextQueryParams.filterKeyC;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable17ByStatSumCount) {
            // statSumCount on table 17. flagM becomes false only on a repeated press of this item
            // while flagM is true.
            sameValue =  queryParams.filterKeyC.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagM;
            nextQueryParams.flagK = true;
            nextQueryParams.filterKeyC = "order by statSumCount";
            nextQueryParams.flagM = !(sameValue);
            queryParams.flagM = !(sameValue);
            queryParams.filterKeyC = nextQueryParams.filterKeyC;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable17ByLastAppear) {
            // lastAppearDrawID on table 17, with the same write-back before startQuery.
            sameValue =  queryParams.filterKeyC.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagM;
            nextQueryParams.flagK = true;
            nextQueryParams.filterKeyC = "order by lastAppearDrawID";
            nextQueryParams.flagM = !(sameValue);
            queryParams.flagM = !(sameValue);
            queryParams.filterKeyC = nextQueryParams.filterKeyC;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable18ByStatSum) {
            // Table 18 uses filterKeyD for its clause and flagP for its direction, and flagN
            // selects it.
            sameValue =  queryParams.filterKeyD.equals("order by statSum");
            sameValue = sameValue && queryParams.flagP;
            nextQueryParams.flagN = true;
            nextQueryParams.filterKeyD = "order by statSum";
            nextQueryParams.flagP = !(sameValue);
            queryParams.flagP = !(sameValue);
            queryParams.filterKeyD = nextQueryParams.filterKeyD;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable18ByStatSumCount) {
            // statSumCount on table 18. Example: filterKeyD "order by statSum" with flagP true
            // gives false, so flagP becomes true.
            sameValue =  queryParams.filterKeyD.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagP;
            nextQueryParams.flagN = true;
            nextQueryParams.filterKeyD = "order by statSumCount";
            nextQueryParams.flagP = !(sameValue);
            queryParams.flagP = !(sameValue);
            queryParams.filterKeyD = nextQueryParams.filterKeyD;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable18ByLastAppear) {
            // lastAppearDrawID on table 18. Both objects end up holding filterKeyD and flagP.
            sameValue =  queryParams.filterKeyD.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagP;
            nextQueryParams.flagN = true;
            nextQueryParams.filterKeyD = "order by lastAppearDrawID";
            nextQueryParams.flagP = !(sameValue);
            queryParams.flagP = !(sameValue);
            queryParams.filterKeyD = nextQueryParams.filterKeyD;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable10ByStatSum) {
            // Table 10 uses filterKeyE for its clause and flagS for its direction, and flagQ
            // selects it. This chain tests it after tables 15 to 18.
            sameValue =  queryParams.filterKeyE.equals("order by statSum");
            sameValue = sameValue && queryParams.flagS;
            nextQueryParams.flagQ = true;
            nextQueryParams.filterKeyE = "order by statSum";
            nextQueryParams.flagS = !(sameValue);
            queryParams.flagS = !(sameValue);
            queryParams.filterKeyE = nextQueryParams.filterKeyE;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable10ByStatSumCount) {
            // statSumCount on table 10, under the same toggle rule on flagS.
            sameValue =  queryParams.filterKeyE.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagS;
            nextQueryParams.flagQ = true;
            nextQueryParams.filterKeyE = "order by statSumCount";
            nextQueryParams.flagS = !(sameValue);
            queryParams.flagS = !(sameValue);
            queryParams.filterKeyE = nextQueryParams.filterKeyE;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable10ByLastAppear) {
            // lastAppearDrawID on table 10. flagS and filterKeyE are stored back before the query
            // starts.
            sameValue =  queryParams.filterKeyE.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagS;
            nextQueryParams.flagQ = true;
            nextQueryParams.filterKeyE = "order by lastAppearDrawID";
            nextQueryParams.flagS = !(sameValue);
            queryParams.flagS = !(sameValue);
            queryParams.filterKeyE = nextQueryParams.filterKeyE;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable0) {
            // Table items start here. hasNoItems checks table index 0 on the anchor view, and only
            // then is a first query built. configureQuery fills the blank nextQueryParams for that
            // index, and its returned object replaces the local reference, so the writes below
            // read from that result.
            if (container.hasNoItems(queryParams.anchorView, 0)) {
                nextQueryParams = configureQuery(nextQueryParams, 0, false);
                // Copies the direction and clause that configureQuery chose into the caller's
                // object. A later table-0 sort item then toggles from these values rather than
                // from older ones.
                queryParams.includeC = nextQueryParams.includeC;
                queryParams.valueB = nextQueryParams.valueB;
                // The query runs only for a table with no items. A table that already has items is
                // left untouched, and only the tab switch below is attempted.
                startQuery(nextQueryParams, container, cursorSubject);
            }
            // Runs whether or not a query was started, and always after it. The menu id itself is
            // passed as the tab to switch to, and buildColorMap is called again on every attempt.
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                // On success the caller gets its own object back, now holding any clause and
                // direction written above.
                return queryParams;
            }
            // Clears only the local reference, so the final return yields null. The caller's
            // object keeps any fields written above, because assigning the parameter does not
            // affect the caller's variable.
            queryParams = null;

        }  else if (sortId ==  ViewIds.menuTable1) {
            // Table 1 item: same sequence with index 1. The fields written back are includeF and
            // valueE, the pair that table 1's sort items toggle.
            if (container.hasNoItems(queryParams.anchorView, 1)) {
                nextQueryParams = configureQuery(nextQueryParams, 1, false);
                queryParams.includeF = nextQueryParams.includeF;
                queryParams.valueE = nextQueryParams.valueE;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            // The attempt runs even when the table already had items, so a failed switch returns
            // null regardless of whether a query started.
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable2) {
            // Table 2 item with index 2. includeI and valueH come from configureQuery's result.
            if (container.hasNoItems(queryParams.anchorView, 2)) {
                nextQueryParams = configureQuery(nextQueryParams, 2, false);
                queryParams.includeI = nextQueryParams.includeI;
                queryParams.valueH = nextQueryParams.valueH;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        }  else if (sortId ==  ViewIds.menuTable3) {
            // Table 3 item with index 3. includeL and valueK are copied back before the query
            // starts.
            if (container.hasNoItems(queryParams.anchorView, 3)) {
                nextQueryParams = configureQuery(nextQueryParams, 3, false);
                queryParams.includeL = nextQueryParams.includeL;
                queryParams.valueK = nextQueryParams.valueK;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable4) {
            // Table 4 item with index 4. includeO and valueN are the pair kept in step with the
            // sort items.
            if (container.hasNoItems(queryParams.anchorView, 4)) {
                nextQueryParams = configureQuery(nextQueryParams, 4, false);
                queryParams.includeO = nextQueryParams.includeO;
                queryParams.valueN = nextQueryParams.valueN;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable5) {
            // Table 5 item with index 5, writing includeR and valueQ into the caller's object.
            if (container.hasNoItems(queryParams.anchorView, 5)) {
                nextQueryParams = configureQuery(nextQueryParams, 5, false);
                queryParams.includeR = nextQueryParams.includeR;
                queryParams.valueQ = nextQueryParams.valueQ;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable6) {
            // Table 6 item with index 6, writing includeU and valueT back.
            if (container.hasNoItems(queryParams.anchorView, 6)) {
                nextQueryParams = configureQuery(nextQueryParams, 6, false);
                queryParams.includeU = nextQueryParams.includeU;
                queryParams.valueT = nextQueryParams.valueT;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable7) {
            // Table 7 item with index 7, writing includeX and valueW back.
            if (container.hasNoItems(queryParams.anchorView, 7)) {
                nextQueryParams = configureQuery(nextQueryParams, 7, false);
                queryParams.includeX = nextQueryParams.includeX;
                queryParams.valueW = nextQueryParams.valueW;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable8) {
            // Table 8 item with index 8. sortDescending and valueZ come back from configureQuery,
            // matching the fields table 8's sort items compare.
            if (container.hasNoItems(queryParams.anchorView, 8)) {
                nextQueryParams = configureQuery(nextQueryParams, 8, false);
                queryParams.sortDescending = nextQueryParams.sortDescending;
                queryParams.valueZ = nextQueryParams.valueZ;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable9) {
            // Table 9 item with index 9. filterByDate and drawTypeKey are written back as that
            // table's direction and clause.
            if (container.hasNoItems(queryParams.anchorView, 9)) {
                nextQueryParams = configureQuery(nextQueryParams, 9, false);
                queryParams.filterByDate = nextQueryParams.filterByDate;
                queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        }   else if (sortId ==  ViewIds.menuTable15) {
            // Table 15 item. Index 15 goes to both hasNoItems and configureQuery, and flagG and
            // filterKeyA are copied back.
            if (container.hasNoItems(queryParams.anchorView, 15)) {
                nextQueryParams = configureQuery(nextQueryParams, 15, false);
                queryParams.flagG = nextQueryParams.flagG;
                queryParams.filterKeyA = nextQueryParams.filterKeyA;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        }  else if (sortId ==  ViewIds.menuTable16) {
            // Table 16 item with index 16, copying flagJ and filterKeyB.
            if (container.hasNoItems(queryParams.anchorView, 16)) {
                nextQueryParams = configureQuery(nextQueryParams, 16, false);
                queryParams.flagJ = nextQueryParams.flagJ;
                queryParams.filterKeyB = nextQueryParams.filterKeyB;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable17) {
            // Table 17 item with index 17, copying flagM and filterKeyC.
            if (container.hasNoItems(queryParams.anchorView, 17)) {
                nextQueryParams = configureQuery(nextQueryParams, 17, false);
                queryParams.flagM = nextQueryParams.flagM;
                queryParams.filterKeyC = nextQueryParams.filterKeyC;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable18) {
            // Table 18 item with index 18, copying flagP and filterKeyD.
            if (container.hasNoItems(queryParams.anchorView, 18)) {
                nextQueryParams = configureQuery(nextQueryParams, 18, false);
                queryParams.flagP = nextQueryParams.flagP;
                queryParams.filterKeyD = nextQueryParams.filterKeyD;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable10) {
            // Table 10 item with index 10, copying flagS and filterKeyE.
            if (container.hasNoItems(queryParams.anchorView, 10)) {
                nextQueryParams = configureQuery(nextQueryParams, 10, false);
                queryParams.flagS = nextQueryParams.flagS;
                queryParams.filterKeyE = nextQueryParams.filterKeyE;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.menuTable11) {
            // Table 11 item with index 11. flagV and filterKeyF are the pair that table 11's sort
            // items below compare against.
            if (container.hasNoItems(queryParams.anchorView, 11)) {
                nextQueryParams = configureQuery(nextQueryParams, 11, false);
                queryParams.flagV = nextQueryParams.flagV;
                queryParams.filterKeyF = nextQueryParams.filterKeyF;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable11ByStatSum) {
            // Table 11 uses filterKeyF for its clause and flagV for its direction, and flagT
            // selects it. These branches follow table 11's item rather than sitting with the other
            // sort items; branch order has no effect while the ids differ.
            sameValue =  queryParams.filterKeyF.equals("order by statSum");
            sameValue = sameValue && queryParams.flagV;
            nextQueryParams.flagT = true;
            nextQueryParams.filterKeyF = "order by statSum";
            nextQueryParams.flagV = !(sameValue);
            queryParams.flagV = !(sameValue);
            queryParams.filterKeyF = nextQueryParams.filterKeyF;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable11ByStatSumCount) {
            // statSumCount on table 11. Example: filterKeyF "order by statSumCount" with flagV
            // true gives flagV false.
            sameValue =  queryParams.filterKeyF.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagV;
            nextQueryParams.flagT = true;
            nextQueryParams.filterKeyF = "order by statSumCount";
            nextQueryParams.flagV = !(sameValue);
            queryParams.flagV = !(sameValue);
            queryParams.filterKeyF = nextQueryParams.filterKeyF;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable11ByLastAppear) {
            // lastAppearDrawID on table 11, storing filterKeyF and flagV in both objects.
            sameValue =  queryParams.filterKeyF.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagV;
            nextQueryParams.flagT = true;
            nextQueryParams.filterKeyF = "order by lastAppearDrawID";
            nextQueryParams.flagV = !(sameValue);
            queryParams.flagV = !(sameValue);
            queryParams.filterKeyF = nextQueryParams.filterKeyF;
            startQuery(nextQueryParams, container, cursorSubject);

        }  else if (sortId ==  ViewIds.menuTable12) {
            // Table 12 item with index 12. flagY and filterKeyG come from configureQuery's result.
            if (container.hasNoItems(queryParams.anchorView, 12)) {
                nextQueryParams = configureQuery(nextQueryParams, 12, false);
                queryParams.flagY = nextQueryParams.flagY;
                queryParams.filterKeyG = nextQueryParams.filterKeyG;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable12ByStatSum) {
            // Table 12 uses filterKeyG for its clause and flagY for its direction, and flagW
            // selects it.
            sameValue =  queryParams.filterKeyG.equals("order by statSum");
            sameValue = sameValue && queryParams.flagY;
            nextQueryParams.flagW = true;
            nextQueryParams.filterKeyG = "order by statSum";
            nextQueryParams.flagY = !(sameValue);
            queryParams.flagY = !(sameValue);
            queryParams.filterKeyG = nextQueryParams.filterKeyG;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable12ByStatSumCount) {
            // statSumCount on table 12. flagY is set to true unless this is a repeated press while
            // it is true.
            sameValue =  queryParams.filterKeyG.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagY;
            nextQueryParams.flagW = true;
            nextQueryParams.filterKeyG = "order by statSumCount";
            nextQueryParams.flagY = !(sameValue);
            queryParams.flagY = !(sameValue);
            queryParams.filterKeyG = nextQueryParams.filterKeyG;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable12ByLastAppear) {
            // lastAppearDrawID on table 12. filterKeyG must hold a string before equals runs.
            sameValue =  queryParams.filterKeyG.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagY;
            nextQueryParams.flagW = true;
            nextQueryParams.filterKeyG = "order by lastAppearDrawID";
            nextQueryParams.flagY = !(sameValue);
            queryParams.flagY = !(sameValue);
            queryParams.filterKeyG = nextQueryParams.filterKeyG;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable13) {
            // Table 13 item with index 13, copying flagB0 and labelA back.
            if (container.hasNoItems(queryParams.anchorView, 13)) {
                nextQueryParams = configureQuery(nextQueryParams, 13, false);
                queryParams.flagB0 = nextQueryParams.flagB0;
                queryParams.labelA = nextQueryParams.labelA;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable13ByStatSum) {
            // Table 13 uses labelA for its clause and flagB0 for its direction, and flagZ selects
            // it.
            sameValue =  queryParams.labelA.equals("order by statSum");
            sameValue = sameValue && queryParams.flagB0;
            nextQueryParams.flagZ = true;
            nextQueryParams.labelA = "order by statSum";
            nextQueryParams.flagB0 = !(sameValue);
            queryParams.flagB0 = !(sameValue);
            queryParams.labelA = nextQueryParams.labelA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable13ByStatSumCount) {
            // statSumCount on table 13. Example: labelA "order by statSum" with flagB0 false gives
            // false, so flagB0 becomes true.
            sameValue =  queryParams.labelA.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagB0;
            nextQueryParams.flagZ = true;
            nextQueryParams.labelA = "order by statSumCount";
            nextQueryParams.flagB0 = !(sameValue);
            queryParams.flagB0 = !(sameValue);
            queryParams.labelA = nextQueryParams.labelA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable13ByLastAppear) {
            // lastAppearDrawID on table 13, with the usual write-back before the query.
            sameValue =  queryParams.labelA.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagB0;
            nextQueryParams.flagZ = true;
            nextQueryParams.labelA = "order by lastAppearDrawID";
            nextQueryParams.flagB0 = !(sameValue);
            queryParams.flagB0 = !(sameValue);
            queryParams.labelA = nextQueryParams.labelA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable14) {
            // Table 14 item with index 14, copying flagE0 and labelD0 back.
            if (container.hasNoItems(queryParams.anchorView, 14)) {
                nextQueryParams = configureQuery(nextQueryParams, 14, false);
                queryParams.flagE0 = nextQueryParams.flagE0;
                queryParams.labelD0 = nextQueryParams.labelD0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable14ByStatSum) {
            // Table 14 uses labelD0 for its clause and flagE0 for its direction, and flagC0
            // selects it.
            sameValue =  queryParams.labelD0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagE0;
            nextQueryParams.flagC0 = true;
            nextQueryParams.labelD0 = "order by statSum";
            nextQueryParams.flagE0 = !(sameValue);
            queryParams.flagE0 = !(sameValue);
            queryParams.labelD0 = nextQueryParams.labelD0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable14ByStatSumCount) {
            // statSumCount on table 14. A repeated press while flagE0 is true sets it to false.
            sameValue =  queryParams.labelD0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagE0;
            nextQueryParams.flagC0 = true;
            nextQueryParams.labelD0 = "order by statSumCount";
            nextQueryParams.flagE0 = !(sameValue);
            queryParams.flagE0 = !(sameValue);
            queryParams.labelD0 = nextQueryParams.labelD0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable14ByLastAppear) {
            // lastAppearDrawID on table 14, updating labelD0 and flagE0 in both objects.
            sameValue =  queryParams.labelD0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagE0;
            nextQueryParams.flagC0 = true;
            nextQueryParams.labelD0 = "order by lastAppearDrawID";
            nextQueryParams.flagE0 = !(sameValue);
            queryParams.flagE0 = !(sameValue);
            queryParams.labelD0 = nextQueryParams.labelD0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable19) {
            // Table 19 item with index 19, copying flagH0 and labelG0 back.
            if (container.hasNoItems(queryParams.anchorView, 19)) {
                nextQueryParams = configureQuery(nextQueryParams, 19, false);
                queryParams.flagH0 = nextQueryParams.flagH0;
                queryParams.labelG0 = nextQueryParams.labelG0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable19ByStatSum) {
            // Table 19 uses labelG0 for its clause and flagH0 for its direction, and flagF0
            // selects it.
            sameValue =  queryParams.labelG0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagH0;
            nextQueryParams.flagF0 = true;
            nextQueryParams.labelG0 = "order by statSum";
            nextQueryParams.flagH0 = !(sameValue);
            queryParams.flagH0 = !(sameValue);
            queryParams.labelG0 = nextQueryParams.labelG0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable19ByStatSumCount) {
            // statSumCount on table 19. Moving here from another clause always sets flagH0 to
            // true.
            sameValue =  queryParams.labelG0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagH0;
            nextQueryParams.flagF0 = true;
            nextQueryParams.labelG0 = "order by statSumCount";
            nextQueryParams.flagH0 = !(sameValue);
            queryParams.flagH0 = !(sameValue);
            queryParams.labelG0 = nextQueryParams.labelG0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable19ByLastAppear) {
            // lastAppearDrawID on table 19. labelG0 must be non-null for the comparison.
            sameValue =  queryParams.labelG0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagH0;
            nextQueryParams.flagF0 = true;
            nextQueryParams.labelG0 = "order by lastAppearDrawID";
            nextQueryParams.flagH0 = !(sameValue);
            queryParams.flagH0 = !(sameValue);
            queryParams.labelG0 = nextQueryParams.labelG0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable20) {
            // Table 20 item with index 20, copying flagK0 and labelJ0 back.
            if (container.hasNoItems(queryParams.anchorView, 20)) {
                nextQueryParams = configureQuery(nextQueryParams, 20, false);
                queryParams.flagK0 = nextQueryParams.flagK0;
                queryParams.labelJ0 = nextQueryParams.labelJ0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable20ByStatSum) {
            // Table 20 uses labelJ0 for its clause and flagK0 for its direction, and flagI0
            // selects it.
            sameValue =  queryParams.labelJ0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagK0;
            nextQueryParams.flagI0 = true;
            nextQueryParams.labelJ0 = "order by statSum";
            nextQueryParams.flagK0 = !(sameValue);
            queryParams.flagK0 = !(sameValue);
            queryParams.labelJ0 = nextQueryParams.labelJ0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable20ByStatSumCount) {
            // statSumCount on table 20. Example: labelJ0 "order by statSumCount" with flagK0 true
            // gives flagK0 false.
            sameValue =  queryParams.labelJ0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagK0;
            nextQueryParams.flagI0 = true;
            nextQueryParams.labelJ0 = "order by statSumCount";
            nextQueryParams.flagK0 = !(sameValue);
            queryParams.flagK0 = !(sameValue);
            queryParams.labelJ0 = nextQueryParams.labelJ0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable20ByLastAppear) {
            // lastAppearDrawID on table 20, under the same toggle and write-back.
            sameValue =  queryParams.labelJ0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagK0;
            nextQueryParams.flagI0 = true;
            nextQueryParams.labelJ0 = "order by lastAppearDrawID";
            nextQueryParams.flagK0 = !(sameValue);
            queryParams.flagK0 = !(sameValue);
            queryParams.labelJ0 = nextQueryParams.labelJ0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable21) {
            // Table 21 item with index 21, copying flagN0 and labelM0 back.
            if (container.hasNoItems(queryParams.anchorView, 21)) {
                nextQueryParams = configureQuery(nextQueryParams, 21, false);
                queryParams.flagN0 = nextQueryParams.flagN0;
                queryParams.labelM0 = nextQueryParams.labelM0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable21ByStatSum) {
            // Table 21 uses labelM0 for its clause and flagN0 for its direction, and flagL0
            // selects it.
            sameValue =  queryParams.labelM0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagN0;
            nextQueryParams.flagL0 = true;
            nextQueryParams.labelM0 = "order by statSum";
            nextQueryParams.flagN0 = !(sameValue);
            queryParams.flagN0 = !(sameValue);
            queryParams.labelM0 = nextQueryParams.labelM0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable21ByStatSumCount) {
            // statSumCount on table 21. flagN0 alternates only across repeated presses of this
            // same item.
            sameValue =  queryParams.labelM0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagN0;
            nextQueryParams.flagL0 = true;
            nextQueryParams.labelM0 = "order by statSumCount";
            nextQueryParams.flagN0 = !(sameValue);
            queryParams.flagN0 = !(sameValue);
            queryParams.labelM0 = nextQueryParams.labelM0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable21ByLastAppear) {
            // lastAppearDrawID on table 21. Both objects receive labelM0 and flagN0 before the
            // query.
            sameValue =  queryParams.labelM0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagN0;
            nextQueryParams.flagL0 = true;
            nextQueryParams.labelM0 = "order by lastAppearDrawID";
            nextQueryParams.flagN0 = !(sameValue);
            queryParams.flagN0 = !(sameValue);
            queryParams.labelM0 = nextQueryParams.labelM0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable22) {
            // Table 22 item with index 22, copying flagQ0 and labelP0 back.
            if (container.hasNoItems(queryParams.anchorView, 22)) {
                nextQueryParams = configureQuery(nextQueryParams, 22, false);
                queryParams.flagQ0 = nextQueryParams.flagQ0;
                queryParams.labelP0 = nextQueryParams.labelP0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable22ByStatSum) {
            // Table 22 uses labelP0 for its clause and flagQ0 for its direction, and flagO0
            // selects it.
            sameValue =  queryParams.labelP0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagQ0;
            nextQueryParams.flagO0 = true;
            nextQueryParams.labelP0 = "order by statSum";
            nextQueryParams.flagQ0 = !(sameValue);
            queryParams.flagQ0 = !(sameValue);
            queryParams.labelP0 = nextQueryParams.labelP0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable22ByStatSumCount) {
            // statSumCount on table 22. Example: labelP0 "order by lastAppearDrawID" with flagQ0
            // true gives false, so flagQ0 stays true.
            sameValue =  queryParams.labelP0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagQ0;
            nextQueryParams.flagO0 = true;
            nextQueryParams.labelP0 = "order by statSumCount";
            nextQueryParams.flagQ0 = !(sameValue);
            queryParams.flagQ0 = !(sameValue);
            queryParams.labelP0 = nextQueryParams.labelP0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable22ByLastAppear) {
            // lastAppearDrawID on table 22, following the same compare, negate and write-back
            // order.
            sameValue =  queryParams.labelP0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagQ0;
            nextQueryParams.flagO0 = true;
            nextQueryParams.labelP0 = "order by lastAppearDrawID";
            nextQueryParams.flagQ0 = !(sameValue);
            queryParams.flagQ0 = !(sameValue);
            queryParams.labelP0 = nextQueryParams.labelP0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable24) {
            // Table 24 item with index 24, copying flagT0 and labelS0 back.
            if (container.hasNoItems(queryParams.anchorView, 24)) {
                nextQueryParams = configureQuery(nextQueryParams, 24, false);
                queryParams.flagT0 = nextQueryParams.flagT0;
                queryParams.labelS0 = nextQueryParams.labelS0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable24ByStatSum) {
            // Table 24 uses labelS0 for its clause and flagT0 for its direction, and flagR0
            // selects it.
            sameValue =  queryParams.labelS0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagT0;
            nextQueryParams.flagR0 = true;
            nextQueryParams.labelS0 = "order by statSum";
            nextQueryParams.flagT0 = !(sameValue);
            queryParams.flagT0 = !(sameValue);
            queryParams.labelS0 = nextQueryParams.labelS0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable24ByStatSumCount) {
            // statSumCount on table 24. flagT0 becomes false only when labelS0 already matches and
            // flagT0 is true.
            sameValue =  queryParams.labelS0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagT0;
            nextQueryParams.flagR0 = true;
            nextQueryParams.labelS0 = "order by statSumCount";
            nextQueryParams.flagT0 = !(sameValue);
            queryParams.flagT0 = !(sameValue);
            queryParams.labelS0 = nextQueryParams.labelS0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable24ByLastAppear) {
            // lastAppearDrawID on table 24. labelS0 and flagT0 are stored in both objects.
            sameValue =  queryParams.labelS0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagT0;
            nextQueryParams.flagR0 = true;
            nextQueryParams.labelS0 = "order by lastAppearDrawID";
            nextQueryParams.flagT0 = !(sameValue);
            queryParams.flagT0 = !(sameValue);
            queryParams.labelS0 = nextQueryParams.labelS0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable26) {
            // Table 26 item with index 26, copying flagW0 and labelV0 back.
            if (container.hasNoItems(queryParams.anchorView, 26)) {
                nextQueryParams = configureQuery(nextQueryParams, 26, false);
                queryParams.flagW0 = nextQueryParams.flagW0;
                queryParams.labelV0 = nextQueryParams.labelV0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable26ByStatSum) {
            // Table 26 uses labelV0 for its clause and flagW0 for its direction, and flagU0
            // selects it.
            sameValue =  queryParams.labelV0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagW0;
            nextQueryParams.flagU0 = true;
            nextQueryParams.labelV0 = "order by statSum";
            nextQueryParams.flagW0 = !(sameValue);
            queryParams.flagW0 = !(sameValue);
            queryParams.labelV0 = nextQueryParams.labelV0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable26ByStatSumCount) {
            // statSumCount on table 26. Example: labelV0 "order by statSumCount" with flagW0 false
            // gives false, so flagW0 becomes true.
            sameValue =  queryParams.labelV0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagW0;
            nextQueryParams.flagU0 = true;
            nextQueryParams.labelV0 = "order by statSumCount";
            nextQueryParams.flagW0 = !(sameValue);
            queryParams.flagW0 = !(sameValue);
            queryParams.labelV0 = nextQueryParams.labelV0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable26ByLastAppear) {
            // lastAppearDrawID on table 26, with the same write-back before startQuery.
            sameValue =  queryParams.labelV0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagW0;
            nextQueryParams.flagU0 = true;
            nextQueryParams.labelV0 = "order by lastAppearDrawID";
            nextQueryParams.flagW0 = !(sameValue);
            queryParams.flagW0 = !(sameValue);
            queryParams.labelV0 = nextQueryParams.labelV0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable25) {
            // Table 25 item with index 25, copying flagZ0 and labelY0 back. It is tested after
            // table 26 in this chain.
            if (container.hasNoItems(queryParams.anchorView, 25)) {
                nextQueryParams = configureQuery(nextQueryParams, 25, false);
                queryParams.flagZ0 = nextQueryParams.flagZ0;
                queryParams.labelY0 = nextQueryParams.labelY0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.sortTable25ByStatSum) {
            // Table 25 uses labelY0 for its clause and flagZ0 for its direction, and flagX0
            // selects it.
            sameValue =  queryParams.labelY0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagZ0;
            nextQueryParams.flagX0 = true;
            nextQueryParams.labelY0 = "order by statSum";
            nextQueryParams.flagZ0 = !(sameValue);
            queryParams.flagZ0 = !(sameValue);
            queryParams.labelY0 = nextQueryParams.labelY0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable25ByStatSumCount) {
            // statSumCount on table 25. A first press after another clause always sets flagZ0 to
            // true.
            sameValue =  queryParams.labelY0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagZ0;
            nextQueryParams.flagX0 = true;
            nextQueryParams.labelY0 = "order by statSumCount";
            nextQueryParams.flagZ0 = !(sameValue);
            queryParams.flagZ0 = !(sameValue);
            queryParams.labelY0 = nextQueryParams.labelY0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable25ByLastAppear) {
            // lastAppearDrawID on table 25, the last sort branch, storing labelY0 and flagZ0 in
            // both objects.
            sameValue =  queryParams.labelY0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagZ0;
            nextQueryParams.flagX0 = true;
            nextQueryParams.labelY0 = "order by lastAppearDrawID";
            nextQueryParams.flagZ0 = !(sameValue);
            queryParams.flagZ0 = !(sameValue);
            queryParams.labelY0 = nextQueryParams.labelY0;
            startQuery(nextQueryParams, container, cursorSubject);

        }
        // Reached with the updated caller object after any sort branch, with null after a failed
        // tab switch, and with the untouched object when no branch matched. In that last case no
        // query starts and nothing is written.
        return queryParams;
    }

}
