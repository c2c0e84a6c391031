/*
 * Validates, converts and reads back the attributes attached to an SPU, checking each one against
 * its enabled category attribute definition. checkSave and convert both use checkAttributeValue to
 * skip attributes that carry no value. convert does not repeat checkSave's length, precision and
 * value-existence checks, so those rules hold only when checkSave has run on the same list first.
 * convert returns attribute rows and value rows linked by generated ids. selectAttribute and
 * selectAttributeList read saved rows back: one as full DTOs with value lists, the other as flat
 * name/value pairs for display.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.CategoryAttributeService;
import com.valsalin.ps.dao.repository.CategoryAttributeValueService;
import com.valsalin.ps.dao.repository.SpuAttributeService;
import com.valsalin.ps.dao.repository.SpuAttributeValueService;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.AttributeTypeStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.spu.QuerySpuAttributeDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuAttributeValueDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuAttributeDTO;
import com.valsalin.ps.model.dto.spu.SpuAttributeMiniDTO;
import com.valsalin.ps.model.entity.CategoryAttribute;
import com.valsalin.ps.model.entity.CategoryAttributeValue;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;
import com.valsalin.ps.model.entity.dto.SaveSpuAttributeDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuAttributeBiz {

    @Autowired
    private CategoryAttributeService categoryAttributeService;
    @Autowired
    private CategoryAttributeValueService categoryAttributeValueService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SpuAttributeService spuAttributeService;
    @Autowired
    private SpuAttributeValueService spuAttributeValueService;


    /**
     * Each failed Assert throws IllegalArgumentException with the message shown, so the first
     * invalid attribute stops the whole list.
     */
    public void checkSave(List<SpuAttributeDTO> spuAttributeList){
        for (SpuAttributeDTO attributeDTO : spuAttributeList) {
            // 类目属性是否可用
            CategoryAttribute categoryAttribute = categoryAttributeService.getByStatus(attributeDTO.getPsCategoryAttributeId(), false, StatusEnums.ENABLED.getCode());
            // Only enabled category attributes are found; a disabled or missing one fails here
            // before any value checks.
            Assert.notNull(categoryAttribute, "类目属性不存在");

            // 校验属性值
            if (checkAttributeValue(attributeDTO, categoryAttribute)){
                // An attribute with no value is not an error; it is skipped, and convert skips it
                // the same way.
                continue;
            }
            if (AttributeTypeStatusEnums.TEXT.getCode().equals(categoryAttribute.getType())){
                // The limit is inclusive: with a limit of 10, a 10-character value passes and an
                // 11-character value fails.
                Assert.isTrue(categoryAttribute.getTextLenth() >= attributeDTO.getCategoryAttributeValue().length(), "文本长度超出范围");
            } else if (AttributeTypeStatusEnums.NUMBER.getCode().equals(categoryAttribute.getType())){
                // The next check counts the digits after the first dot. For "3.14" that is 2 and
                // for "5" it is 0, so it passes only when the category's precision equals that
                // count exactly.
                Assert.isTrue(NumberUtil.isInteger(attributeDTO.getCategoryAttributeValue()) || NumberUtil.isDouble(attributeDTO.getCategoryAttributeValue()), categoryAttribute.getName()+"请输入数值类型");
                // 数值精度
                Assert.isTrue(categoryAttribute.getNumberAccuracy().equals(StringUtils.substringAfter(attributeDTO.getCategoryAttributeValue(),".").length()) ,categoryAttribute.getName()+" 数值精度不正确");
            }

            // A null id in the list is tolerated here and not looked up.
            if (CollUtil.isNotEmpty(attributeDTO.getPsCategoryAttributeValueIdList())){
                // 类目属性值是否可用
                for (Long attributeValueId : attributeDTO.getPsCategoryAttributeValueIdList()) {
                    if (attributeValueId != null){
                        CategoryAttributeValue attributeValue = categoryAttributeValueService.getById(attributeValueId);
                        Assert.notNull(attributeValue, "类目属性值不存在");
                    }
                }
            }

        }

    }

    /**
     * Returns true when the attribute has no value for its type and should be skipped. Types
     * outside the single-value and select groups always return false.
     */
    private boolean checkAttributeValue(SpuAttributeDTO attributeDTO, CategoryAttribute categoryAttribute) {
        // 单行文本、上下限时间、上下限日期、数值区间类型，属性值只需要一个值即可
        if ((AttributeTypeStatusEnums.TEXT.getCode().equals(categoryAttribute.getType())
                || AttributeTypeStatusEnums.TIME.getCode().equals(categoryAttribute.getType())
                || AttributeTypeStatusEnums.DATE.getCode().equals(categoryAttribute.getType())
                || AttributeTypeStatusEnums.NUMBER.getCode().equals(categoryAttribute.getType()))) {
            // An empty string counts as no value, the same as null.
            if (StrUtil.isEmpty(attributeDTO.getCategoryAttributeValue())) {
                return true;
            }
        } else {
            // 单选/多选，属性值至少要一个有值
            if ((AttributeTypeStatusEnums.RADIO.getCode().equals(categoryAttribute.getType())
                    || AttributeTypeStatusEnums.MULTI_SELECT.getCode().equals(categoryAttribute.getType()))
                    && CollUtil.isEmpty(attributeDTO.getPsCategoryAttributeValueIdList())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds entities only and does not persist them. Date and time values are normalised in
     * place, so the caller's DTOs are changed. Skipped attributes produce neither an attribute row
     * nor value rows.
     */
    SaveSpuAttributeDTO convert(List<SpuAttributeDTO> spuAttributeDTOs,Long spuId){
        List<SpuAttribute> spuAttributeList = new ArrayList<>();
        List<SpuAttributeValue> spuAttributeValueList = new ArrayList<>();

        for (SpuAttributeDTO attributeDTO : spuAttributeDTOs) {
            SpuAttribute spuAttribute = new SpuAttribute();
            BeanConvertUtil.copyProperties(attributeDTO, spuAttribute);
            // The id is drawn before the skip check, because value rows below need it as their
            // parent key.
            spuAttribute.setId(idSequence.generateId(SpuAttribute.class));
            spuAttribute.setPsSpuId(spuId);

            // 父类字段赋值
            baseDaoInitialService.initialInsertBaseDaoSystemValue(spuAttribute);

            // 校验属性值
             CategoryAttribute categoryAttribute =  categoryAttributeService.getByStatus(attributeDTO.getPsCategoryAttributeId(),
                     attributeDTO.getPsCategoryAttributeId().equals(spuAttribute.getPsCategoryAttributeId()), StatusEnums.ENABLED.getCode());
            // Uses the same skip rule as checkSave, so both methods agree on which attributes
            // count as empty.
            if (checkAttributeValue(attributeDTO, categoryAttribute)){
                continue;
            }

            // 日期只取到天数，去掉时分秒
            if (AttributeTypeStatusEnums.DATE.getCode().equals(categoryAttribute.getType())){
                // Parsing and re-formatting with the same date pattern makes the stored value
                // always use the date-only layout.
                String date = DateUtil.format(DateUtil.parse(attributeDTO.getCategoryAttributeValue(), DatePattern.NORM_DATE_FORMAT.getPattern()), DatePattern.NORM_DATE_FORMAT.getPattern());
                attributeDTO.setCategoryAttributeValue(date);
            }

            // 上下限时间统一为年月日时分秒格式
            if (AttributeTypeStatusEnums.TIME.getCode().equals(categoryAttribute.getType())){
                // Same round trip as for dates, using the date-time pattern.
                String date = DateUtil.format(DateUtil.parse(attributeDTO.getCategoryAttributeValue(), DatePattern.NORM_DATETIME_FORMAT.getPattern()), DatePattern.NORM_DATETIME_FORMAT.getPattern());
                attributeDTO.setCategoryAttributeValue(date);
            }

            // The attribute name is copied from the category attribute, not taken from the DTO.
            spuAttribute.setAttributeName(categoryAttribute.getName());
            spuAttributeList.add(spuAttribute);

            // 属性值可以 选中多个值，处理值
            if (CollUtil.isNotEmpty(attributeDTO.getPsCategoryAttributeValueIdList())){
                // One value row is created per selected category value id, so three selected ids
                // give three rows under one attribute.
                for (Long attributeValueId : attributeDTO.getPsCategoryAttributeValueIdList()) {
                    CategoryAttributeValue attributeValue = categoryAttributeValueService.getById(attributeValueId);

                    SpuAttributeValue spuAttributeValue = new SpuAttributeValue();
                    if (attributeValue != null){
                        spuAttributeValue.setPsSpuAttributeId(attributeValue.getId());
                        spuAttributeValue.setAttributeValue(attributeValue.getValue());
                    }
                    spuAttributeValue.setId(idSequence.generateId(SpuAttributeValue.class));
                    // Whatever was set above, the parent key always ends up as this SPU
                    // attribute's generated id.
                    spuAttributeValue.setPsSpuAttributeId(spuAttribute.getId());
                    spuAttributeValue.setPsCategoryAttributeValueId(attributeValueId);

                    // 父类字段赋值
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(spuAttributeValue);
                    spuAttributeValueList.add(spuAttributeValue);
                }
            } else{
                // Text, number, date and time attributes store their single free value in one row
                // with no category value id.
                SpuAttributeValue spuAttributeValue = new SpuAttributeValue();
                spuAttributeValue.setAttributeValue(attributeDTO.getCategoryAttributeValue());
                spuAttributeValue.setId(idSequence.generateId(SpuAttributeValue.class));
                spuAttributeValue.setPsSpuAttributeId(spuAttribute.getId());

                // 父类字段赋值
                baseDaoInitialService.initialInsertBaseDaoSystemValue(spuAttributeValue);
                spuAttributeValueList.add(spuAttributeValue);
            }
        }

        // The two lists are returned together so the caller can save attributes and their values
        // as one unit.
        SaveSpuAttributeDTO saveSpuAttributeDTO = new SaveSpuAttributeDTO();
        saveSpuAttributeDTO.setSpuAttributeList(spuAttributeList);
        saveSpuAttributeDTO.setSpuAttributeValueList(spuAttributeValueList);

        return saveSpuAttributeDTO;
    }

    List<SpuAttribute> selectBySpuId(Long psSpuId){
        return spuAttributeService.selectBySpuId(psSpuId);
    }

    /**
     * Issues one category lookup and one value query per attribute, so cost grows with the number
     * of attributes.
     */
    List<QuerySpuAttributeDTO> selectAttribute(Long spuId, Long categoryId){
        List<SpuAttribute> spuAttributeList = spuAttributeService.selectSortBySpuId(spuId, categoryId);

        List<QuerySpuAttributeDTO> spuAttributeDTOList = BeanConvertUtil.convertList(spuAttributeList, QuerySpuAttributeDTO.class);

        for (QuerySpuAttributeDTO querySpuAttributeDTO : spuAttributeDTOList) {
            // The attribute type comes from the category attribute, not from the saved SPU
            // attribute.
            CategoryAttribute categoryAttribute = categoryAttributeService.getById(querySpuAttributeDTO.getPsCategoryAttributeId());
            querySpuAttributeDTO.setAttributeType(categoryAttribute.getType());

            // Values are matched by the SPU attribute's own id, the parent key that convert set.
            List<SpuAttributeValue> spuAttributeValues = spuAttributeValueService.selectByAttributeId(querySpuAttributeDTO.getId());

            List<QuerySpuAttributeValueDTO> attributeValueDTOS = BeanConvertUtil.convertList(spuAttributeValues, QuerySpuAttributeValueDTO.class);
            querySpuAttributeDTO.setSpuAttributeValueList(attributeValueDTOS);
        }

        return spuAttributeDTOList;
    }

    /**
     * Produces a flat display list. Four fixed rows come first (brand, shelf life, origin, spec),
     * then one row per non-deleted SPU attribute in query order.
     */
    public List<SpuAttributeMiniDTO> selectAttributeList(Spu spu, List<SkuSubscribeDTO> skuSubscribeDTOList) {
        List<SpuAttribute> spuAttributeList = spuAttributeService.list(new QueryWrapper<SpuAttribute>().lambda().eq(SpuAttribute::getPsSpuId, spu.getId())
                .eq(SpuAttribute::getIsDelete, Boolean.FALSE));
        List<SpuAttributeMiniDTO> dtoList = CollUtil.newArrayList();
        SpuAttributeMiniDTO brandDTO = new SpuAttributeMiniDTO();
        brandDTO.setAttributeName("品牌");
        brandDTO.setAttributeValue(spu.getPsBrandName());
        dtoList.add(brandDTO);
        SpuAttributeMiniDTO shelfLifeDTO = new SpuAttributeMiniDTO();
        shelfLifeDTO.setAttributeName("保质期");
        // The shelf life needs both the number and the unit. With 12 and a unit described as D the
        // value is "12D"; if either is missing it is "--".
        if(spu.getShelfLife() != null && spu.getShelfLifeUnit() != null){
            shelfLifeDTO.setAttributeValue(spu.getShelfLife() + SpuShelflifeUnitEnums.getDescByCode(spu.getShelfLifeUnit()));
        }else {
            shelfLifeDTO.setAttributeValue("--");
        }
        dtoList.add(shelfLifeDTO);
         SpuAttributeMiniDTO productionPlaceDTO = new SpuAttributeMiniDTO();
        productionPlaceDTO.setAttributeName("产地");
        if(StrUtil.isNotBlank(spu.getProductionPlace())){
            productionPlaceDTO.setAttributeValue(spu.getProductionPlace());
        }else {
            productionPlaceDTO.setAttributeValue("--");
        }
        dtoList.add(productionPlaceDTO);
        SpuAttributeMiniDTO specValueDTO = new SpuAttributeMiniDTO();
        specValueDTO.setAttributeName("规格");
        // Spec values are joined with "/", so "500g" and "1kg" give "500g/1kg". An empty SKU list
        // gives an empty string, and unlike other rows there is no "--" fallback.
        specValueDTO.setAttributeValue(skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSpecValue).collect(Collectors.joining("/")));
        dtoList.add(specValueDTO);
        // Without custom attributes the four fixed rows are still returned.
        if (CollUtil.isEmpty(spuAttributeList)) {
            return dtoList;
        }
        List<Long> spuAttributeIdList = spuAttributeList.stream().map(SpuAttribute::getId).collect(Collectors.toList());
        // All values are loaded in one IN query and grouped in memory below, instead of one query
        // per attribute.
        List<SpuAttributeValue> spuAttributeValues = spuAttributeValueService.list(new QueryWrapper<SpuAttributeValue>().lambda().in(SpuAttributeValue::getPsSpuAttributeId
                , spuAttributeIdList).eq(SpuAttributeValue::getIsDelete, Boolean.FALSE));
        for (SpuAttribute spuAttribute : spuAttributeList) {
            SpuAttributeMiniDTO spuAttributeMiniDTO = new SpuAttributeMiniDTO();
            spuAttributeMiniDTO.setAttributeName(spuAttribute.getAttributeName());
            // Blank values are dropped before joining with "、". An attribute with values "A",
            // blank and "B" shows "A、B".
            String spuAttributeValueList = spuAttributeValues.stream().filter(item -> ObjectUtil.equal(item.getPsSpuAttributeId(), spuAttribute.getId())
                    && StrUtil.isNotBlank(item.getAttributeValue())).map(SpuAttributeValue::getAttributeValue).collect(Collectors.joining("、"));
            spuAttributeMiniDTO.setAttributeValue(spuAttributeValueList);
             // An attribute whose values are all blank or absent shows "--".
             if(StrUtil.isBlank(spuAttributeMiniDTO.getAttributeValue())){
                spuAttributeMiniDTO.setAttributeValue("--");
            }
            dtoList.add(spuAttributeMiniDTO);
        }
        return dtoList;
    }

}
