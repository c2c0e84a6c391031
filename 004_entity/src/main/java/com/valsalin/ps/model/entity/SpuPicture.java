/*
 * Maps a row of ps_spu_picture, which records one image URL of an SPU and whether it is the main
 * image. Its annotations declare how the framework's business log should describe changes to these
 * rows.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The log goes to ps_log, with psSpuId marked as the ps_spu master id, and isMain is shown through
 * a selector parser that maps 1 and 0 to yes and no labels.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_spu_picture")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "商品图片")
public class SpuPicture extends BaseDo {

    private static final long serialVersionUID = 1L;

    /**
     * spu id
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "ps_spu")
      private Long psSpuId;

    /**
     * 图片url
     */
    @BizLogField(fieldDesc = "商品图片")
      private String pictureUrl;

    /**
     * 是否主图
     */
    @BizLogField(fieldDesc = "是否主图", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是', 0:'否'}")
      private Boolean isMain;



}
