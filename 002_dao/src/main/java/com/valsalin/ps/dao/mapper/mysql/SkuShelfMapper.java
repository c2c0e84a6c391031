package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.SkuShelf;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 上架服务 Mapper
 */
public interface SkuShelfMapper extends BaseMapper<SkuShelf> {

	/**
	 * 已上架数量
	 */
	Integer selectShelfSkuCount(@Param("param") SpuQueryDTO param);

	/**
	 * 授权商品: 待列表
	 */
	Integer selectUnPurchaseShelfSkuCount(@Param("param") SpuQueryDTO param);

	/**
	 * 查询有上架商品的品牌
	 */
	List<Long> selectStoreShelfBrand(@Param("storeId") Long storeId, @Param("purchaseMode") String purchaseMode);

}
