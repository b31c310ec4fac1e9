/*
 * Serves idiom quiz questions from the local database and tracks which ones have been answered.
 * The constructor opens the database once, and every method uses that handle until close.
 * loadQuestion picks a random row with is_read = 0. markRead sets that row to 1 and then calls
 * refresh, which clears every flag once all rows are read. This way questions keep cycling while
 * the table has rows.
 */
package app.idiom.db.question;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.idiom.db.DbManager2;
import app.idiom.db.IdiomRecord;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdiomQuestionImpl implements IdiomItem{

    public DbManager2 dbManager;
    public SQLiteDatabase db;

    public IdiomQuestionImpl(Context context) {
        dbManager = new DbManager2(context);
        db = dbManager.openDatabase();
        dbManager.getContext();
    }


    public IdiomBean loadQuestion() {
        IdiomBean idiomBean = new IdiomBean();
        // 随机取一道未读的成语问题
        String querySql = "SELECT * FROM idiom_list WHERE is_read = 0 ORDER BY RANDOM() limit 1";
        List<IdiomRecord> recordList = DbManager2.query(db,"idiom_List",querySql,null);
        System.out.println(Arrays.toString(recordList.toArray()));
        for(IdiomRecord record : recordList){
            idiomBean.setId(record.getId());
            idiomBean.setFirstIdiom(record.getFirstIdiom());
            idiomBean.setSecondIdiom(record.getSecondIdiom());
            idiomBean.setCommon(record.getCommon());
            // Turns the stored text into a list: for example, "[a, b, c]" becomes "a,b,c" and then
            // [a, b, c]. Every space is removed, including any inside an option.
            String optionsStr = record.getOptions();
            optionsStr = optionsStr.replace("[","");
            optionsStr = optionsStr.replace("]","");
            optionsStr = optionsStr.replace(" ","");
            String[] opArray = optionsStr.split(",");
            ArrayList<String> opList = new ArrayList<>(Arrays.asList(opArray));
            idiomBean.setOptions(opList);
        }
        Logger.log("IdiomQuestionImpl", "load successful");
        // When there is no unread row the loop body never runs, and the bean keeps id 0 and null
        // fields.
        return idiomBean;
    }



    // 所有问题都已读时, 重置已读标记
    public final void refresh(){
        String countIdiomSql = DbManager2.countIdioms(db);
        String countReadSql = DbManager2.countReadIdioms(db);
        System.out.println(countIdiomSql);
        System.out.println(countReadSql);
        if (countIdiomSql.equals(countReadSql)){
            String reSetSql = "update idiom_List set is_read=0 where is_read=1";
            DbManager2.execSql(db,reSetSql);
            Logger.d("IdiomQuestionImpl","refresh sucessful");
        }

    }

    public void close() {
        db.close();
    }

    // 问题答过之后修改已读
    public void markRead(IdiomBean bean){
        String resetSql = "update idiom_List set is_read=1 where idiomId="+bean.getId();
        DbManager2.execSql(db,resetSql);
        refresh();
    }
}
