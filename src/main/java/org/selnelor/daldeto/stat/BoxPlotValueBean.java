package org.selnelor.daldeto.stat;

/**
 * Summary of a quartil series of data.
 */
public class BoxPlotValueBean implements QuartileInterface, DecileInterface {
    private Float min;
    private Float q1;
    private Float mediane;
    private Float q3;
    private Float max;
    private Float d1;
    private Float d9;
    private String name;


    /**
     * Constructs a new BoxPlotValueBean from the values of its members.
     *
     * @param min
     * @param q1
     * @param mediane
     * @param q3
     * @param max
     */
    public BoxPlotValueBean(float min, float q1, float mediane, float q3, float max) {
        // D1 and D9 are set to 0, which toString reads as not set. A decile that really is 0 is
        // never printed.
        this(null, Float.valueOf(min), Float.valueOf(q1), Float.valueOf(mediane), Float.valueOf(q3), Float.valueOf(max), new Float(0F), new Float(0F));
    }

    /**
     * Constructs a new BoxPlotValueBean from the values of its members.
     *
     * @param min
     * @param q1
     * @param mediane
     * @param q3
     * @param max
     * @param d1 float
     * @param d9 float
     */
    public BoxPlotValueBean(float min, float q1, float mediane, float q3, float max, float d1, float d9) {
        this(null, Float.valueOf(min), Float.valueOf(q1), Float.valueOf(mediane), Float.valueOf(q3), Float.valueOf(max), Float.valueOf(d1), Float.valueOf(d9));
    }

    /**
     * Constructs a new BoxPlotValueBean from the values of its members.
     *
     * @param name
     * @param min
     * @param q1
     * @param mediane
     * @param q3
     * @param max
     * @param d1
     * @param d9
     */
    public BoxPlotValueBean(String name, Float min, Float q1, Float mediane, Float q3, Float max, Float d1, Float d9) {
        this.name = name;
        this.min = min;
        this.q1 = q1;
        this.mediane = mediane;
        this.q3 = q3;
        this.max = max;
        this.d1 = d1;
        this.d9 = d9;
    }

    /**
     * Create a boxplot decoupling from a QuartileImpl.
     *
     * @param qi QuartileImpl
     */
    public BoxPlotValueBean(QuartileImpl qi) {
        // Every QuartileImpl value must be non-null, since floatValue is called on each. The name
        // is left null and D1 and D9 are set to 0.
        this(qi.getMin().floatValue(), qi.getQ1().floatValue(), qi.getMediane().floatValue(), qi.getQ3().floatValue(), qi.getMax().floatValue());
    }

    /**
     * Creates a boxplot decoupling from a QuartileImpl.
     *
     * @param name String
     * @param qi QuartileImpl
     */
    public BoxPlotValueBean(String name, QuartileImpl qi) {
        this(qi);
        // The name can only be set after delegating, because this(...) must be the first
        // statement.
        this.name = name;
    }

    /**
     * Gives a String representation of this BoxPlotValueBean.
     *
     * @return String
     */
    public String toString() {
        // Example for the five-value constructor with 1 to 5: name(null), min(1.0), Q1(2.0),
        // mediane(3.0), Q3(4.0), max(5.0)
        StringBuffer buf = new StringBuffer("name(");
        buf.append(getName());
        buf.append("), min(");
        buf.append(getMin());
        buf.append("), Q1(");
        buf.append(getQ1());
        buf.append("), mediane(");
        buf.append(getMediane());
        buf.append("), Q3(");
        buf.append(getQ3());
        buf.append("), max(");
        buf.append(getMax());
        buf.append(")");

        // Float.equals is used, so a null D1 or a -0.0 D1 is still printed. Only +0.0 is hidden.
        if (!new Float(0F).equals(d1)) {
            buf.append(", D1(");
            buf.append(getD1());
            buf.append(")");
        }
        if (!new Float(0F).equals(d9)) {
            buf.append(", D9(");
            buf.append(getD9());
            buf.append(")");
        }
        return buf.toString();
    }


    /**
     *
     * @return Float
     */
    public Float getMin() {
        return min;
    }


    /**
     *
     * @param min float
     */
    public void setMin(float min) {
        // The float setters (min, D1, D9) cannot store null, while the Float setters (Q1, mediane,
        // Q3, max) accept it.
        this.min = min;
    }


    /**
     *
     * @return Float
     */
    public Float getQ1() {
        return q1;
    }


    /**
     *
     * @param q1 Float
     */
    public void setQ1(Float q1) {
        this.q1 = q1;
    }


    /**
     *
     * @return Float
     */
    public Float getMediane() {
        return mediane;
    }


    /**
     *
     * @param mediane Float
     */
    public void setMediane(Float mediane) {
        this.mediane = mediane;
    }


    /**
     *
     * @return Float
     */
    public Float getQ3() {
        return q3;
    }


    /**
     *
     * @param q3 Float
     */
    public void setQ3(Float q3) {
        this.q3 = q3;
    }


    /**
     *
     * @return Float
     */
    public Float getMax() {
        return max;
    }


    /**
     *
     * @param max Float
     */
    public void setMax(Float max) {
        this.max = max;
    }

    /**
     *
     * @return Float
     */
    public Float getD1() {
        return d1;
    }


    /**
     *
     * @param d1 float
     */
    public void setD1(float d1) {
        this.d1 = d1;
    }


    /**
     *
     * @return Float
     */
    public Float getD9() {
        return d9;
    }


    /**
     *
     * @param d9 float
     */
    public void setD9(float d9) {
        this.d9 = d9;
    }


    /**
     *
     * @return String
     */
    public String getName() {
        return name;
    }


    /**
     *
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }
}
