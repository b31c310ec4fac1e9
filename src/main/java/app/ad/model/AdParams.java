/*
 * Mutable holder for four int values and a text label, with value-based equality and a copy
 * method. equals and hashCode both cover all five fields, so two instances with the same values
 * match as map keys, and clone copies every field in one step.
 */
package app.ad.model;

public class AdParams implements Cloneable{
    public int kind;
    public int index;
    public int rank;
    public int depth;
    public String label;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getDepth() {
        return depth;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of any subclass never equals an AdParams even
        // when every field matches.
        if (obj == null || AdParams.class != obj.getClass()) {
            return false;
        }
        AdParams other = (AdParams) obj;
        if (this.kind != other.kind) return false;
        if (this.index != other.index) return false;
        if (this.rank != other.rank) return false;
        if (this.depth != other.depth) return false;
        // Null-safe label check: two null labels count as equal, and a null label never equals a
        // non-null one.
        if (this.label != null ? !this.label.equals(other.label) : other.label != null)
            return false;
        return true;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int hashCode() {
        // Combines all five fields with multiplier 31. Example: kind 1, index 2, rank 0, depth 0,
        // null label gives 1, then 33, 1023, 31713, and finally 983103.
        int result = kind;
        result = 31 * result + index;
        result = 31 * result + rank;
        result = 31 * result + depth;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public AdParams clone() {
        try {
            // Shallow copy: the ints are duplicated and the label reference is shared, which is
            // harmless because String is immutable.
            return (AdParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is rethrown unchecked
            // instead of being declared.
            throw new RuntimeException(e);
        }
    }
}
