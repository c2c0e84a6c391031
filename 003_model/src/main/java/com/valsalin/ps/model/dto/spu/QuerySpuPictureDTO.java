/*
 * Lombok data holder pairing a picture URL with a main-picture flag.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

@Data
public class QuerySpuPictureDTO {
    private String pictureUrl;

    private Boolean isMain;
}
