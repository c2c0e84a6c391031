/*
 * Bundles SPU DTOs with error-message DTOs; Lombok @Data generates accessors.
 */
package com.valsalin.ps.model.dto.excel;

import java.util.List;

import lombok.Data;

/**
 * spu导入校验返回数据
 */
@Data
public class ImportSpuCommonDTO {

    private List<ImportSpuDTO> spuDTOList;

    private List<ImportErrorMsgDTO> errorMsgDtoList;
}
