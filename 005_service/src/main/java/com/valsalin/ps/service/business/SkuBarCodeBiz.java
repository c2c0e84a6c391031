/*
 * Converts a SKU's comma-separated bar code string into bar code records and back. saveConvert
 * splits the string, builds one record per code with a generated id, the SKU id and type and
 * system values, then returns them as SaveSkuBarCodeDTO; getBarCode reads a SKU's records and
 * joins their codes with commas.
 */
package com.valsalin.ps.service.business;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.model.dto.sku.SaveSkuBarCodeDTO;
import com.valsalin.ps.model.dto.sku.SkuDTO;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkuBarCodeBiz {

    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    List<SaveSkuBarCodeDTO> saveConvert(SkuDTO skuDTO, Long skuId) {
        // Codes are split on commas without trimming, so "A1, B2" yields "A1" and " B2".
        String[] barCodeList = skuDTO.getBarCodeList().split(",");
        List<SkuBarCode> skuBarCodeList = new ArrayList<>();
        for (String barCode : barCodeList) {
            SkuBarCode skuBarCode = new SkuBarCode();
            skuBarCode.setId(idSequence.generateId(SkuBarCode.class));
            skuBarCode.setPsSkuId(skuId);
            skuBarCode.setSkuType(skuDTO.getType());
            skuBarCode.setBarCode(barCode);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(skuBarCode);
            skuBarCodeList.add(skuBarCode);
        }
        return BeanConvertUtil.convertList(skuBarCodeList, SaveSkuBarCodeDTO.class);
    }


    String getBarCode(Long psSkuId) {
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuId(psSkuId);
        // A SKU with no bar codes gives an empty string.
        return skuBarCodeList.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
    }

    void checkSave(SkuDTO skuDTO, List<Long> removeSkuIds, Long psBrandId) {
    }

}
