/*
 * Holds one idiom_List row as built by DbManager2.mapRow, and the constructor takes its arguments
 * in the same order as that call. The answer options stay as one raw string, which
 * IdiomQuestionImpl later splits into a list.
 */
package app.idiom.db;

/**
 * Idiom_list 表
 */
public class IdiomRecord {


    public int id;
    public String firstIdiom;
    public String secondIdiom;
    public String common;
    public String options;
    /**
     * Copy of the is_read column: the queries treat 1 as answered and 0 as not yet answered.
     */
    public int isRead;

    public IdiomRecord(
            int id,
            String first,
            String second,
            String common,
            String options,
            int isRead) {
        this.id = id;
        this.firstIdiom = first;
        this.secondIdiom = second;
        this.common = common;
        this.options = options;
        this.isRead = isRead;
    }

    public String getCommon() {
        return common;
    }

    public String getFirstIdiom() {
        return firstIdiom;
    }

    public int getId() {
        return id;
    }

    public String getOptions() {
        return options;
    }

    public String getSecondIdiom() {
        return secondIdiom;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("mId=").append(id).append(", ");
        sb.append("mFirst=").append("'").append(firstIdiom).append("'").append(", ");
        sb.append("mSecond=").append("'").append(secondIdiom).append("'").append(", ");
        sb.append("mCommon=").append("'").append(common).append("'").append(", ");
        sb.append("mOptions=").append("'").append(options).append("'").append(", ");
        sb.append("mIsRead=").append(isRead);
        sb.append('}');
        return sb.toString();
    }
}
