/*
 * Mutable configuration holder with public fields and getter and setter pairs. Each setter returns
 * this, so a config can be built in one chained expression, for example new
 * TaskConfig().setKey(k).setWeight(3).setRank(1). Nothing is checked or defaulted: strings and
 * lists stay null and ints stay zero until set.
 */
package app.reward.data;

import java.io.File;
import java.util.List;

/**
 * 功能点配置对象
 */
public class TaskConfig {
    /**
     * Because the fields are public, code can also write them directly and skip the setters.
     */
    public String key;
    public String label;
    public String source;
    public int count;
    public int weight;
    public int rank;
    public String target;
    public int limit;
    public String tag;
    public List<String> names;
    public List<File> files;

    /**
     * With nothing set, every string and list is null and every int is zero.
     */
    public TaskConfig() {
    }

    public int getWeight() {
        return weight;
    }

    /**
     * No range check is done, so zero or negative values are stored as given.
     */
    public TaskConfig setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public int getRank() {
        return rank;
    }

    public TaskConfig setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public int getCount() {
        return count;
    }

    public TaskConfig setCount(int count) {
        this.count = count;
        return this;
    }

    public String getSource() {
        return source;
    }

    public TaskConfig setSource(String source) {
        this.source = source;
        return this;
    }

    public String getKey() {
        return key;
    }

    public TaskConfig setKey(String key) {
        this.key = key;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public TaskConfig setTarget(String target) {
        this.target = target;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public TaskConfig setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public TaskConfig setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public TaskConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public List<File> getFiles() {
        return files;
    }

    public TaskConfig setFiles(List<File> files) {
        // The list is stored as passed, not copied, so this config and the caller share it, and
        // later changes show through; null is accepted.
        this.files = files;
        return this;
    }

    public List<String> getNames() {
        return names;
    }

    public TaskConfig setNames(List<String> names) {
        // The names list is stored by reference, with the same sharing as setFiles.
        this.names = names;
        return this;
    }
}
