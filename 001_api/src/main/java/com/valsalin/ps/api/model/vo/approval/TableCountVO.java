/*
 * Holds four counts for four approval tables, stored as strings, whose meanings the field comments
 * give. It only carries data: callers set the counts and serializers read them back. equals,
 * hashCode and toString are all based on the four values.
 */
package com.valsalin.ps.api.model.vo.approval;

/**
 * The counts are kept as String, so equality is textual: "5" and "05" are different values, and
 * nothing here parses or checks them as numbers.
 */
public class TableCountVO {
    /**
     * 未提交的待办单量
     */
    private String firstTableNum;
    /**
     * 已提交的审核单量
     */
    private String secondTableNum;
    /**
     * 已审核未驳回的消息提示
     */
    private String thirdTableNum;
    /**
     * 被驳回的消息提示
     */
    private String fourthTableNum;

    public String getFirstTableNum() {
        return firstTableNum;
    }

    public String getSecondTableNum() {
        return secondTableNum;
    }

    public String getThirdTableNum() {
        return thirdTableNum;
    }

    public String getFourthTableNum() {
        return fourthTableNum;
    }

    /**
     * Setters store the string as given. null, empty and non-numeric text are all accepted without
     * checks.
     */
    public void setFirstTableNum(final String firstTableNum) {
        this.firstTableNum = firstTableNum;
    }

    public void setSecondTableNum(final String secondTableNum) {
        this.secondTableNum = secondTableNum;
    }

    public void setThirdTableNum(final String thirdTableNum) {
        this.thirdTableNum = thirdTableNum;
    }

    public void setFourthTableNum(final String fourthTableNum) {
        this.fourthTableNum = fourthTableNum;
    }

    /**
     * Compares the four counts in order. Each pair matches when both are null or when
     * String.equals holds, so the first difference returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TableCountVO)) return false;
        final TableCountVO other = (TableCountVO) o;
        // canEqual lets a subclass refuse a match with a plain instance, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$firstTableNum = this.getFirstTableNum();
        final Object other$firstTableNum = other.getFirstTableNum();
        if (this$firstTableNum == null ? other$firstTableNum != null : !this$firstTableNum.equals(other$firstTableNum))
            return false;
        final Object this$secondTableNum = this.getSecondTableNum();
        final Object other$secondTableNum = other.getSecondTableNum();
        if (this$secondTableNum == null ? other$secondTableNum != null : !this$secondTableNum.equals(other$secondTableNum))
            return false;
        final Object this$thirdTableNum = this.getThirdTableNum();
        final Object other$thirdTableNum = other.getThirdTableNum();
        if (this$thirdTableNum == null ? other$thirdTableNum != null : !this$thirdTableNum.equals(other$thirdTableNum))
            return false;
        final Object this$fourthTableNum = this.getFourthTableNum();
        final Object other$fourthTableNum = other.getFourthTableNum();
        if (this$fourthTableNum == null ? other$fourthTableNum != null : !this$fourthTableNum.equals(other$fourthTableNum))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TableCountVO;
    }

    @Override
    public int hashCode() {
        // With all four counts null, the hash runs 1*59+43=102, 102*59+43=6061, 6061*59+43=357642
        // and 357642*59+43=21100921. A non-null count adds its String hash in place of 43, so
        // equal instances always give equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $firstTableNum = this.getFirstTableNum();
        result = result * PRIME + ($firstTableNum == null ? 43 : $firstTableNum.hashCode());
        final Object $secondTableNum = this.getSecondTableNum();
        result = result * PRIME + ($secondTableNum == null ? 43 : $secondTableNum.hashCode());
        final Object $thirdTableNum = this.getThirdTableNum();
        result = result * PRIME + ($thirdTableNum == null ? 43 : $thirdTableNum.hashCode());
        final Object $fourthTableNum = this.getFourthTableNum();
        result = result * PRIME + ($fourthTableNum == null ? 43 : $fourthTableNum.hashCode());
        return result;
    }

    /**
     * Prints the four counts by getter, in declaration order, with a null count shown as null.
     */
    @java.lang.Override
    public String toString() {
        return "TableCountVO(firstTableNum=" + this.getFirstTableNum() + ", secondTableNum=" + this.getSecondTableNum() + ", thirdTableNum=" + this.getThirdTableNum() + ", fourthTableNum=" + this.getFourthTableNum() + ")";
    }
}
