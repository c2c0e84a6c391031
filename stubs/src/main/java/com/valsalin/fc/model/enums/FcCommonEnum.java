// Stand-in for the fc service's API (its server can't be had here): its common yes/no values.
package com.valsalin.fc.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

public interface FcCommonEnum {

    @Getter
    @AllArgsConstructor
    enum YesOrNoEnum {
        YES(1), NO(0);
        private final Integer value;
    }

    @Getter
    @AllArgsConstructor
    enum YesOrNoStrEnum {
        YES("1"), NO("0");
        private final String value;
    }
}
