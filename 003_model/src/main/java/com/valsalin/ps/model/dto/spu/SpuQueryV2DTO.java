/*
 * Criteria for spu queries over store, brand, category, sku and spu ids, shelf and favourite
 * state, code and name texts, tags and quantity ranges. All fields are boxed types or Lists, so
 * unset criteria stay null; equals and hashCode also include PageParam's fields.
 */
package com.valsalin.ps.model.dto.spu;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * spu 查询（小程序/收藏/上架）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SpuQueryV2DTO extends PageParam implements Serializable {

    private Long psStoreId;
    private List<Long> brandIds;
    private List<Long> psCategoryIdList;
    private List<Long> skuIdList;
    private List<Long> spuIdList;
    private List<PsBrandIdSerialNoDTO> brandIdSerialNoDTOS;
    private String condition;
    private String supplyPriceType;
    private String psSkuSupplyPriceType;
    private Integer shelfStatus;
    private Integer favouriteShelfStatus;
    private Long favouriteUserId;
    private Boolean isFavourite;
    private Boolean isAllPermission;
    /**
     * isHasActivity is a String, unlike the Boolean isFavourite and isAllPermission above.
     */
    private String isHasActivity;
    /**
     * spuAlias, onShelfUserName and offShelfUserName each come as a single value, a List and a
     * like-prefixed List, all independent fields.
     */
    private String spuAlias;
    private List<String> spuAliasList;
    private List<String> likeSpuAliasList;
    private String onShelfUserName;
    private List<String> onShelfUserNameList;
    private List<String> likeOnShelfUserNameList;
    private String offShelfUserName;
    private List<String> offShelfUserNameList;
    private List<String> likeOffShelfUserNameList;
    private String spuName;
    private String spuCode;
    private String skuName;
    private String skuCode;
    private String wmsThirdPlatformCode;
    private String kyThirdPlatformCode;
    /**
     * The child fields repeat the spu and sku name and code criteria as separate properties, so
     * both sets can be filled together.
     */
    private String childSpuName;
    private String childSpuCode;
    private String childSkuName;
    private String childSkuCode;
    private String codeText;
    private String barCode;
    private String sceneCode;
    private Long psBrandId;
    private List<Long> psBrandIdList;
    private Integer classify;
    private List<Integer> classifyList;
    private Integer spuStatus;
    private List<Integer> spuStatusList;
    private List<Long> psTagIdList;
    private List<Long> notPsTagIdList;
    /**
     * Quantity bounds come as Begin and End pairs for pc and df storage and available, plus store
     * available; each bound is a separate nullable BigDecimal.
     */
    private BigDecimal pcQtyStorageBegin;
    private BigDecimal pcQtyStorageEnd;
    private BigDecimal pcQtyAvailableBegin;
    private BigDecimal pcQtyAvailableEnd;
    private BigDecimal storePcQtyAvailableBegin;
    private BigDecimal storePcQtyAvailableEnd;
    private BigDecimal dfQtyStorageBegin;
    private BigDecimal dfQtyStorageEnd;
    private BigDecimal dfQtyAvailableBegin;
    private BigDecimal dfQtyAvailableEnd;
    private BigDecimal storeDfQtyAvailableBegin;
    private BigDecimal storeDfQtyAvailableEnd;
}
