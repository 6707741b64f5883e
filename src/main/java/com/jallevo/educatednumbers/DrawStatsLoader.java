/*
 * For one draw, reads each of its numbers from the SQLite table drawsnumbers, or drawsjokers for
 * the joker, and computes four values: how many draws have passed since the number last appeared,
 * the stored delay of that appearance, its total count before the draw, and its count in a recent
 * window. It then marks numbers hot or cold relative to the highest count any number reached in
 * that window. The constructor only stores the context and the database name and version, which
 * are used to open the database when the caller passes none. The window size comes from the
 * "hotColdNoOfDraws" preference, defaulting to 20.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DrawStatsLoader{

    Context context;
    String databaseName;
    Integer databaseVersion;

    //---------------------------------------------------------------------------------------
    public DrawStatsLoader(Context context, String databaseName, Integer databaseVersion){

        this.context=context;
        this.databaseName=databaseName;
        this.databaseVersion=databaseVersion;
    }

    //---------------------------------------------------------------------------------------
    public DrawRecord.DrawNumber[] loadDrawStats(SQLiteDatabase db, DrawRecord.DrawNumber[] dn, String drawId, boolean isJoker) {

        //only numeric draw ids are placed into the queries
        drawId=String.valueOf(Integer.valueOf(drawId));

        // Records whether this method opened the database, so that it closes only its own
        // connection; a db passed in stays open.
        boolean dbStartedClosed=false;
        if (db==null){
            dbStartedClosed=true;
            db=context.openOrCreateDatabase(databaseName, databaseVersion, null);
        }

        Cursor c;
        DrawRecord.DrawNumber[] newDn=null;

        int maxValue=0;
        // Recent counts cover draw ids strictly between drawId-N and drawId, e.g. drawId 100 and N
        // 20 give ids 81 to 99.
        final int numberOfRecentDraws=AppUtils.getAuthPrefs(context).getInt("hotColdNoOfDraws",20);

        //load draw numbers if not passed
        if (isJoker){
            // With dn null, the numbers come from the draw's own rows; otherwise the passed array
            // is filled in place and returned.
            if (dn==null){
                c = db.rawQuery("select a.draw_number_joker from drawsjokers a where a.draw_id="+drawId+";", null);
                int size=c.getCount();
                newDn=new DrawRecord.DrawNumber[size];
                for (int i=0;i<newDn.length;i++){
                    // The cursor starts before the first row, so it is advanced before each read.
                    c.moveToNext();
                    newDn[i]=new DrawRecord.DrawNumber();
                    newDn[i].number=c.getInt(0);
                }
                c.close();
            } else {
                newDn=dn;
            }

            //set delays
            for (int i=0;i<newDn.length;i++){
                // delay is (drawId-1) minus the latest earlier draw containing the number, e.g.
                // drawId 100 with the number last seen in draw 95 gives 4.
                c=db.rawQuery("select ("+drawId+"-1)-(select draw_id from drawsjokers where draw_number_joker="+newDn[i].number+" and draw_id<"+drawId+" order by draw_id desc limit 0,1) delay, (select delay_number_joker from drawsjokers where draw_number_joker="+newDn[i].number+" and draw_id<"+drawId+" order by draw_id desc limit 0,1) lastdelay, (select count(*) total from drawsjokers where draw_number_joker="+newDn[i].number+"  and draw_id<"+drawId+") total, (select count(*) total from drawsjokers where draw_number_joker="+newDn[i].number+"  and draw_id<"+drawId+" and draw_id> "+String.valueOf(Integer.valueOf(drawId)-numberOfRecentDraws)+") totalRecent;",null);
                if(c.moveToFirst()){
                    newDn[i].delay=c.getInt(c.getColumnIndex("delay"));
                    newDn[i].lastDelay=c.getInt(c.getColumnIndex("lastdelay"));
                    newDn[i].total=c.getInt(c.getColumnIndex("total"));
                    newDn[i].totalRecent=c.getInt(c.getColumnIndex("totalRecent"));
                }
                c.close();
            }

            //calculate max/min
            c=db.rawQuery("select min(a.totalAppear) minValue, max(a.totalAppear) maxValue from (select draw_number_joker, count(*) totalAppear from drawsjokers where draw_id < "+drawId+" and draw_id > "+String.valueOf(Integer.valueOf(drawId)-numberOfRecentDraws)+" group by draw_number_joker) a",null);
            // maxValue is the highest appearance count of any joker number inside the recent
            // window, and it scales the hot/cold thresholds below.
            c.moveToFirst();
            maxValue=c.getInt(c.getColumnIndex("maxValue"));
            c.close();

        } else {
            // Same steps as the joker branch, using drawsnumbers and its draw_number and
            // delay_number columns.
            if (dn==null){
                c = db.rawQuery("select a.draw_number from drawsnumbers a where a.draw_id="+drawId+";", null);
                int size=c.getCount();
                newDn=new DrawRecord.DrawNumber[size];
                for (int i=0;i<newDn.length;i++){
                    c.moveToNext();
                    newDn[i]=new DrawRecord.DrawNumber();
                    newDn[i].number=c.getInt(0);
                }
                c.close();
            } else {
                newDn=dn;
            }

            //set delays
            for (int i=0;i<newDn.length;i++){
                c=db.rawQuery("select ("+drawId+"-1)-(select draw_id from drawsnumbers where draw_number="+newDn[i].number+" and draw_id<"+drawId+" order by draw_id desc limit 0,1) delay, (select delay_number from drawsnumbers where draw_number="+newDn[i].number+" and draw_id<"+drawId+" order by draw_id desc limit 0,1) lastdelay, (select count(*) total from drawsnumbers where draw_number="+newDn[i].number+"  and draw_id<"+drawId+") total, (select count(*) from drawsnumbers where draw_number="+newDn[i].number+" and draw_id<"+drawId+""+" and draw_id> "+String.valueOf(Integer.valueOf(drawId)-numberOfRecentDraws)+") totalRecent;",null);
                if(c.moveToFirst()){
                    newDn[i].delay=c.getInt(c.getColumnIndex("delay"));
                    newDn[i].lastDelay=c.getInt(c.getColumnIndex("lastdelay"));
                    newDn[i].total=c.getInt(c.getColumnIndex("total"));
                    newDn[i].totalRecent=c.getInt(c.getColumnIndex("totalRecent"));
                }
                c.close();
            }

            //calculate max/min
            c=db.rawQuery("select min(a.totalAppear) minValue, max(a.totalAppear) maxValue from (select draw_number, count(*) totalAppear from drawsnumbers where draw_id < "+drawId+" and draw_id > "+String.valueOf(Integer.valueOf(drawId)-numberOfRecentDraws)+" group by draw_number) a",null);
            c.moveToFirst();
            maxValue=c.getInt(c.getColumnIndex("maxValue"));
            c.close();

        }
        // Closing here is safe for the loop below, which uses only values already copied out of
        // the cursors.
        if (dbStartedClosed) db.close();

        //calculate hot/cold: hot above 65%, cold below 33% of the highest recent frequency
        for (int i=0;i<newDn.length;i++){
            // With maxValue 5, hot needs totalRecent above 3.25 (4 or 5) and cold needs below 1.65
            // (0 or 1). Counts of 2 or 3 leave hot at whatever value it already had.
            if (newDn[i].totalRecent > (maxValue*0.65) ){
                newDn[i].hot=true;
            } else {
                if (newDn[i].totalRecent < (maxValue*0.33) ){
                    newDn[i].hot=false;
                }
            }
        }
        return newDn;
    }
}
