package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.dto.sku.SkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.SkuSupplyPrice;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sku供货价 Mapper
 */
public interface SkuSupplyPriceMapper extends BaseMapper<SkuSupplyPrice> {

	/**
	 * 查询sku供货价信息
	 *
	 * @param param 查询条件
	 */
	Page<SkuSupplyPriceDTO> selectPageSkuSupplyPrice(@Param("page") Page<SkuSupplyPriceDTO> page, @Param("param") SpuQueryDTO param);

	/**
	 * 查询各个状态下的供货价数量
	 *
	 * @param param 查询条件
	 */
	TableCountDTO selectSkuSupplyPriceTableCount(@Param("param") SpuQueryDTO param);


	/**
	 * 按状态分页查询sku供货价信息
	 *
	 * @param page
	 * @param param
	 * @return
	 */
	Page<SkuSupplyPriceDTO> selectPageSkuSupplyPriceByStatus(@Param("page") Page<SkuSupplyPriceDTO> page,
		@Param("param") SpuQueryDTO param);

	/**
	 * 查询当前skuid和供应链 的端口价格数据
	 *
	 * @param param
	 */
	List<SkuSupplyPrice> selectLogList(@Param("param") HistoryDTO param);
}
