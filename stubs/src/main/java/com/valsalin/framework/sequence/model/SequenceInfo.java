// Stand-in for the maker's framework (sequences): how a coded number is issued and formatted.
package com.valsalin.framework.sequence.model;

import lombok.Data;

@Data
public class SequenceInfo {
    private String name;
    /** Text with the number spliced in by [[${#numbers.formatInteger(sn,N)}]] (zero-padded to N). */
    private String sequenceRegex;
    private Long startNumber;
    private Long incrementNumber;
    private Long maxNo;
    /** A CycleType name; null means DEFAULT. */
    private String cycleType;
}
