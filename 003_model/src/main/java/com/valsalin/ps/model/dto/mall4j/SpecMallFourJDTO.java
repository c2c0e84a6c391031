/*
 * Holds one product property for mall4j mapping, with its per-language names and its value list;
 * @Data generates accessors and value equality.
 */
package com.valsalin.ps.model.dto.mall4j;

import java.util.List;
import lombok.Data;

/**
 * @Description mall4j映射数据对象
 **/
@Data
public class SpecMallFourJDTO {
    /**
     * This field is primitive, so it reads 0 when unset rather than null.
     */
    private long t;
    private Long propId;
    private Long psPropId;
    private String propName;
    private List<LangMallFourJDTO> prodPropLangList;
    private List<ProdPropValuesDTO> prodPropValues;
}
