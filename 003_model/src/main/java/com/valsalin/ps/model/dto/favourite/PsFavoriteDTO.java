/*
 * Holds the parameters of a favourites request: one id or a list of ids, store, customer and
 * product fields, a begin/end time window, sort flags and page number and size. Lombok @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package com.valsalin.ps.model.dto.favourite;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class PsFavoriteDTO {
	private Boolean isAllCheck;
	private Long id;
	private List<Long> ids;
	private Long storeId;
	private String storeName;
	private Long cusCustomerId;
	private String cusCustomerCode;
	private String favType;
	private String cusCustomerName;
	private Date beginTime;
	private Date endTime;
	private Long spuId;
	private String spuCode;

	private Integer type;

	/**
	 * 按收藏时间和吊牌价进行排序 true: 升序;  false:降序
	 */
	private Boolean favouriteTimeAsc;
	/**
	 * Both sort flags are nullable Boolean objects, so a caller can leave either one unset.
	 */
	private Boolean favouritePriceAsc;
	private List<Long> brandIds;
	private List<Long> categoryIds;
	private String condition;
	private Integer pageNum;
	private Integer pageSize;
}
