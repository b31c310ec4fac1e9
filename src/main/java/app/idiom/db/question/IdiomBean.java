/*
 * Mutable question model. loadQuestion fills it through the setters from an IdiomRecord, with the
 * options already split into a list. markRead later reads only its id to flag that row as
 * answered.
 */
package app.idiom.db.question;

import java.util.List;

public class IdiomBean {

    /**
     * Stays 0 when no unread row was found, because loadQuestion then sets nothing.
     */
    public int id;
    public String firstIdiom;
    public String secondIdiom;
    public String common;
    /**
     * One entry per option, made after loadQuestion strips brackets and spaces and splits on
     * commas.
     */
    public List<String> options;

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstIdiom() {
        return firstIdiom;
    }

    public int getId() {
        return id;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getSecondIdiom() {
        return secondIdiom;
    }

    @Override
    public String toString() {
        return "IdiomBean{" +
                "id=" + id +
                ", first='" + firstIdiom + '\'' +
                ", second='" + secondIdiom + '\'' +
                ", common='" + common + '\'' +
                ", options=" + options +
                '}';
    }

    public String getCommon() {
        return common;
    }

    public void setFirstIdiom(String firstIdiom) {
        this.firstIdiom = firstIdiom;
    }

    public void setSecondIdiom(String secondIdiom) {
        this.secondIdiom = secondIdiom;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
