/*
 * Prepares store pay-type switch rows for saving and builds pay-type switch views for one store or
 * many. The read methods take the pay types to show from the STORE_PAY_TYPE_SWITCH dictionary,
 * fetched through the MDM adapter, and match each dictionary entry to a stored switch by its
 * numeric value code. Where a store has no stored switch for a type, they emit a closed entry
 * (isOpen 0), so each store's view follows the dictionary's order and size. The write-side method
 * only builds entities with ids and system values filled in; persisting them is left to the
 * caller.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.google.common.collect.Lists;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.StorePayTypeSwitchVO;
import com.valsalin.ps.dao.repository.StorePayTypeSwitchService;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;
import com.valsalin.ps.service.adapter.MdmAdapter;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 店铺支付类型开关
 *
 */
@Service
@Slf4j
public class StorePayTypeSwitchBiz {

    /**
     * Reads the stored switches by store id, while the mdmAdapter field supplies the dictionary
     * that decides which pay types appear.
     */
    private final StorePayTypeSwitchService payTypeSwitchService;

    private final BaseDaoInitialService baseDaoInitialService;

    private final IdSequenceGenerator idSequence;

    private final MdmAdapter mdmAdapter;

    /**
     * Maps each switch DTO on the store to an entity bound to store.getId(), so the store must
     * already carry its id; a null or empty DTO list yields an empty list, and nothing is written
     * to the database here.
     */
    public List<StorePayTypeSwitch> getStorePayTypeSwitchList(StoreDTO storeDTO, Store store) {
        List<StorePayTypeSwitch> storePayTypeSwitchList = Lists.newArrayList();
        if (CollUtil.isNotEmpty(storeDTO.getPayTypeSwitchDTOList())) {
            storeDTO.getPayTypeSwitchDTOList().stream().forEach(dto -> {
                StorePayTypeSwitch storePayTypeSwitch = new StorePayTypeSwitch();
                BeanUtils.copyProperties(dto, storePayTypeSwitch);
                storePayTypeSwitch.setPsStoreId(store.getId());
                // A DTO without an id is a new row and gets a generated id plus insert-time system
                // values; one with an id keeps it and only gets update-time values.
                if (null == dto.getId()) {
                    storePayTypeSwitch.setId(idSequence.generateId(StorePayTypeSwitch.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(storePayTypeSwitch);
                } else {
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(storePayTypeSwitch);
                }
                storePayTypeSwitchList.add(storePayTypeSwitch);
            });
        }
        return storePayTypeSwitchList;
    }

    /**
     * Returns, per requested store, one view per dictionary entry in storeIdList order: 2 stores
     * and 3 dictionary types give 6 entries, except when no store has any switch, where a single
     * closed set of 3 is returned.
     */
    public List<StorePayTypeSwitchVO> getStorePayTypeSwitchVOList(List<Long> storeIdList) {
        List<StorePayTypeSwitchVO> storePayTypeSwitchVOList = Lists.newArrayList();
        //查询店铺的开关
        List<StorePayTypeSwitch> storePayTypeSwitchAllList = payTypeSwitchService.selectStorePayTypeSwitchByStoreIdList(storeIdList);
        List<DictValue> dictValueList = mdmAdapter.selectDictByCode("STORE_PAY_TYPE_SWITCH");
        // An empty dictionary makes hutool's Assert throw IllegalArgumentException before any
        // views are built.
        Assert.isTrue(CollUtil.isNotEmpty(dictValueList), "请检查店铺支付类型是否配置");
        if (CollUtil.isEmpty(storePayTypeSwitchAllList)) {
            //如果这些店铺都没有配置交易规则，则返回默认的全部关闭的配置
            getDefaultSwitchVOList(null, dictValueList, storePayTypeSwitchVOList);
            return storePayTypeSwitchVOList;
        }
        // Grouping by store id lets each requested store pick its rows in one lookup; a requested
        // store absent from the map gets the closed defaults instead.
        Map<Long, List<StorePayTypeSwitch>> listMap = storePayTypeSwitchAllList.stream().collect(Collectors.groupingBy(StorePayTypeSwitch::getPsStoreId));
        for (Long storeId : storeIdList) {
            List<StorePayTypeSwitch> storePayTypeSwitchList = listMap.get(storeId);
            if (CollUtil.isEmpty(storePayTypeSwitchList)) {
                //如果这些店铺没有配置交易规则，则返回默认的全部关闭的配置
                getDefaultSwitchVOList(storeId, dictValueList, storePayTypeSwitchVOList);
                continue;
            }

            for (DictValue dictValue : dictValueList) {
                // Dictionary value codes must parse as integers or NumberFormatException ends the
                // call; the parsed code is what stored payType values are compared against.
                Integer code = Integer.parseInt(String.valueOf(dictValue.getValueCode()));
                StorePayTypeSwitchVO storePayTypeSwitchVO = new StorePayTypeSwitchVO();
                // If a store holds several rows with the same pay type, findAny picks one of them;
                // stored rows whose type is not in the dictionary never appear in the result.
                StorePayTypeSwitch storePayTypeSwitch = storePayTypeSwitchList.stream().filter(switchItem -> switchItem.getPayType().equals(code)).findAny().orElse(null);
                storePayTypeSwitchVO.setAccountStyle(dictValue.getExtend2());
                if (null != storePayTypeSwitch) {
                    BeanUtils.copyProperties(storePayTypeSwitch, storePayTypeSwitchVO);
                    storePayTypeSwitchVO.setPayTypeName(dictValue.getName());
                    // A blank stored display name falls back to the dictionary name, and
                    // payTypeName always comes from the dictionary, replacing whatever
                    // copyProperties set.
                    storePayTypeSwitchVO.setShowName(StringUtils.isNotEmpty(storePayTypeSwitch.getShowName()) ? storePayTypeSwitch.getShowName() : dictValue.getName());
                    storePayTypeSwitchVOList.add(storePayTypeSwitchVO);
                } else {
                    storePayTypeSwitchVO.setPsStoreId(storeId);
                    storePayTypeSwitchVO.setPayType(Integer.parseInt(String.valueOf(dictValue.getValueCode())));
                    storePayTypeSwitchVO.setIsOpen(0);
                    storePayTypeSwitchVO.setPayTypeName(dictValue.getName());
                    storePayTypeSwitchVOList.add(storePayTypeSwitchVO);
                }
            }
        }
        return storePayTypeSwitchVOList;
    }

    /**
     * Appends, rather than returns, one closed entry per dictionary value to the caller's list,
     * tagged with the given store id, which may be null.
     */
    private void getDefaultSwitchVOList(Long storeId, List<DictValue> dictValueList, List<StorePayTypeSwitchVO> storePayTypeSwitchVOList) {
        for (DictValue dictValue : dictValueList) {
            StorePayTypeSwitchVO storePayTypeSwitchVO = new StorePayTypeSwitchVO();
            storePayTypeSwitchVO.setPayType(Integer.parseInt(String.valueOf(dictValue.getValueCode())));
            storePayTypeSwitchVO.setIsOpen(0);
            storePayTypeSwitchVO.setPayTypeName(dictValue.getName());
            storePayTypeSwitchVO.setAccountStyle(dictValue.getExtend2());
            storePayTypeSwitchVO.setPsStoreId(storeId);
            storePayTypeSwitchVOList.add(storePayTypeSwitchVO);
        }
    }

    /**
     * Single-store variant: isPc true (null counts as false) turns a missing dictionary into an
     * empty result instead of an exception, and keeps only open pay types.
     */
    public List<StorePayTypeSwitchVO> getStorePayTypeSwitchVOList(Long storeId, Boolean isPc) {
        List<StorePayTypeSwitchVO> storePayTypeSwitchVOList = Lists.newArrayList();
        //查询店铺的开关
        List<StorePayTypeSwitch> storePayTypeSwitchList = payTypeSwitchService.selectStorePayTypeSwitchByStoreId(storeId);
        List<DictValue> dictValueList = mdmAdapter.selectDictByCode("STORE_PAY_TYPE_SWITCH");
        if (CollUtil.isEmpty(dictValueList)) {
            if (null != isPc && isPc) {
                return storePayTypeSwitchVOList;
            }
            throw new IllegalArgumentException("请检查店铺支付类型是否配置");
        }
        if (CollUtil.isNotEmpty(storePayTypeSwitchList)) {
            for (DictValue dictValue : dictValueList) {
                Integer code = Integer.parseInt(String.valueOf(dictValue.getValueCode()));
                StorePayTypeSwitchVO storePayTypeSwitchVO = new StorePayTypeSwitchVO();
                StorePayTypeSwitch storePayTypeSwitch = storePayTypeSwitchList.stream().filter(switchItem -> switchItem.getPayType().equals(code)).findAny().orElse(null);
                storePayTypeSwitchVO.setAccountStyle(dictValue.getExtend2());
                if (null != storePayTypeSwitch) {
                    BeanUtils.copyProperties(storePayTypeSwitch, storePayTypeSwitchVO);
                    storePayTypeSwitchVO.setPayTypeName(dictValue.getName());
                    storePayTypeSwitchVO.setShowName(StringUtils.isNotEmpty(storePayTypeSwitch.getShowName()) ? storePayTypeSwitch.getShowName() : dictValue.getName());
                    storePayTypeSwitchVOList.add(storePayTypeSwitchVO);
                } else {
                    storePayTypeSwitchVO.setPayType(Integer.parseInt(String.valueOf(dictValue.getValueCode())));
                    storePayTypeSwitchVO.setIsOpen(0);
                    storePayTypeSwitchVO.setPayTypeName(dictValue.getName());
                    storePayTypeSwitchVOList.add(storePayTypeSwitchVO);
                }
            }
        } else {
            //如果这些店铺没有配置交易规则，则返回默认的全部关闭的配置
            getDefaultSwitchVOList(null, dictValueList, storePayTypeSwitchVOList);
        }
        // Only entries with isOpen exactly 1 survive for PC, and comparing from Integer.valueOf(1)
        // keeps a null isOpen from throwing; with dictionary types 1, 2 and 3 and only type 2
        // stored as open, one entry remains.
        if (null != isPc && isPc) {
            return storePayTypeSwitchVOList.stream().filter(vo -> Integer.valueOf(1).equals(vo.getIsOpen())).collect(Collectors.toList());
        }
        return storePayTypeSwitchVOList;
    }

    /**
     * All four collaborators arrive through this constructor, which Spring uses for injection
     * because it is the class's only constructor.
     */
    public StorePayTypeSwitchBiz(final StorePayTypeSwitchService payTypeSwitchService, final BaseDaoInitialService baseDaoInitialService, final IdSequenceGenerator idSequence, final MdmAdapter mdmAdapter) {
        this.payTypeSwitchService = payTypeSwitchService;
        this.baseDaoInitialService = baseDaoInitialService;
        this.idSequence = idSequence;
        this.mdmAdapter = mdmAdapter;
    }
}
