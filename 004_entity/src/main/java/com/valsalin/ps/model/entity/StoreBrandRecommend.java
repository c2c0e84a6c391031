/*
 * Maps one row of ps_store_brand_recommend, linking a store ID to a brand ID with a sort number.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("ps_store_brand_recommend")
public class StoreBrandRecommend extends BaseDo {

	/**
	 * 商城ID
	 */
	private Long psStoreId;

	/**
	 * 品牌ID
	 */
	private Long psBrandId;

	/**
	 * 排序号
	 */
	private Integer sortNo;


}
