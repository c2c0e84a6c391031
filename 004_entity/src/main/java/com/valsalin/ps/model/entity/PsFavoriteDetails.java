package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Operation log of a favourite (ps_favorite_details): one row per favourite or cancel.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@TableName("ps_favorite_details")
public class PsFavoriteDetails extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_favorite.id */
    private Long psFavoriteId;

    /** PsFavouriteTypeEnum code the favourite had when logged */
    private Integer type;

    /** Logs the favourite's current type. */
    public PsFavoriteDetails(PsFavorite favorite) {
        this.psFavoriteId = favorite.getId();
        this.type = favorite.getType();
    }
}
