/*
 * Reads the supply-price decimal-place setting from the MdmAdapter system config, falling back to
 * "2" when it is empty, and rounds BigDecimal values to a given number of places by formatting and
 * re-parsing them.
 */
package com.valsalin.ps.service.business;

import com.valsalin.ps.service.adapter.MdmAdapter;

import java.math.BigDecimal;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class SystemConfigBiz {


	private static final Logger log = LoggerFactory.getLogger(SystemConfigBiz.class);

	private final MdmAdapter mdmAdapter;



	public String getSupplyPriceDigits() {
		String decimalDigits = mdmAdapter.selectMdmSystemConfig("v_price_config_order_price_place");
		if(StringUtils.isEmpty(decimalDigits)){
			decimalDigits = "2";
		}
		return decimalDigits;
	}

	public BigDecimal getDecimalDigits(BigDecimal param,String decimalDigits){
		//格式化处理
		if(null != param){
			// The digit count is spliced into the format pattern, so "2" gives "%.2f". For
			// example, 3.14159 becomes 3.14 and 1.005 becomes 1.01, because Formatter rounds a
			// BigDecimal half-up.
			param = new BigDecimal(String.format("%."+decimalDigits+"f", param));
		}
		return param;
	}

}
