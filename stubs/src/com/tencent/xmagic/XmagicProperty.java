// Stand-in for the xmagic engine SDK's XmagicProperty (com.tencent.xmagic, not served): one effect setting that the
// beauty panel edits and hands to the engine. Plain data: category, ids, resource path, key and value.
package com.tencent.xmagic;

public class XmagicProperty<T> implements Cloneable {

    public enum Category {BEAUTY, BODY_BEAUTY, LUT, MOTION, MAKEUP, SEGMENTATION}

    public Category category;
    public String id;
    public String resPath;
    public String effKey;
    public T effValue;

    public XmagicProperty(Category category, String id, String resPath, String effKey, T effValue) {
        this.category = category;
        this.id = id;
        this.resPath = resPath;
        this.effKey = effKey;
        this.effValue = effValue;
    }

    /** Copies the property; a strength value is copied too, so changing the copy leaves this one as it is. */
    @Override
    @SuppressWarnings("unchecked")
    public XmagicProperty<T> clone() {
        T value = effValue instanceof XmagicPropertyValues ? (T) ((XmagicPropertyValues) effValue).copy() : effValue;
        return new XmagicProperty<>(category, id, resPath, effKey, value);
    }

    @Override
    public String toString() {
        return "XmagicProperty{category=" + category + ", id='" + id + "', resPath='" + resPath + "', effKey='" + effKey
                + "', effValue=" + effValue + '}';
    }

    /** A strength shown on the panel's seek bar, between displayMinValue and displayMaxValue. */
    public static class XmagicPropertyValues {
        public float displayMinValue;
        public float displayMaxValue;
        private int currentDisplayValue;

        public int getCurrentDisplayValue() {
            return currentDisplayValue;
        }

        public void setCurrentDisplayValue(int currentDisplayValue) {
            this.currentDisplayValue = currentDisplayValue;
        }

        XmagicPropertyValues copy() {
            XmagicPropertyValues v = new XmagicPropertyValues();
            v.displayMinValue = displayMinValue;
            v.displayMaxValue = displayMaxValue;
            v.currentDisplayValue = currentDisplayValue;
            return v;
        }

        @Override
        public String toString() {
            return "{" + displayMinValue + ".." + displayMaxValue + ": " + currentDisplayValue + "}";
        }
    }
}
