/*
 * Holds two double scores and an int count. Unset values default to 0.0 and 0, so a field that was
 * never set cannot be told apart from a real zero.
 */
package com.garmevex.exchange.http.bean.kyc;

public class CheckVideoFaceBean {

    /**
     * No range is enforced on either score, so any pass or fail threshold must be applied by the
     * code that reads them.
     */
    private double livingScore;
    private double faceScore;
    private int count;

    public double getLivingScore() {
        return livingScore;
    }

    public void setLivingScore(double livingScore) {
        this.livingScore = livingScore;
    }

    public double getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(double faceScore) {
        this.faceScore = faceScore;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "CheckVideoFaceBean{" +
                "livingScore=" + livingScore +
                ", faceScore=" + faceScore +
                ", count=" + count +
                '}';
    }
}
