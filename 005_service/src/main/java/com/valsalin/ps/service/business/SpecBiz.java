/*
 * Manages specs and their values: creating, editing, listing, detail lookup and batch status
 * changes. Each write goes through specService or specValueService, and enabled specs are also
 * pushed to mallFourJAdapter. A spec starts in status 1 when created, moves to 2 when enabled and
 * to 3 when disabled, while deletion sets isDelete instead. The status decides how updateSpec
 * treats values and whether the external sync runs. New ids come from idSequenceGenerator, and new
 * rows get system fields from baseDaoInitialService before they are saved. Read paths convert
 * entities to SpecVO and attach values fetched with one query per call.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.spec.SpecVO;
import com.valsalin.ps.api.model.vo.spec.SpecValueVO;
import com.valsalin.ps.dao.repository.impl.SkuSpecServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpecServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpecValueServiceImpl;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.dto.sku.SpecDTO;
import com.valsalin.ps.model.dto.spec.SpecAddDTO;
import com.valsalin.ps.model.dto.spec.SpecOprDTO;
import com.valsalin.ps.model.dto.spec.SpecQueryDTO;
import com.valsalin.ps.model.dto.spec.SpecUpdateDTO;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * (Spec)规格业务类
 */
@Service
public class SpecBiz{

    private static final Logger log = LoggerFactory.getLogger(SpecBiz.class);

    @Autowired
    private SpecServiceImpl specService;

    /**
     * Supplies ids for Spec and SpecValue rows before they are saved, so a spec's id is already
     * known when its values are built.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * Called on every new Spec and SpecValue in this class before it is handed to a save call.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private SpecValueServiceImpl specValueService;

    @Autowired
    private SkuSpecServiceImpl skuSpecService;

    @Autowired
    private MallFourJAdapter mallFourJAdapter;



    /**
     * 	保存规格
     *
     * @param dto 新增的规格信息
     * @return 规格id
     */
    public Long saveSpec(SpecAddDTO dto) {

        // Name uniqueness is checked before any id is drawn, so a duplicate name fails with no
        // side effect.
        Spec spec = specService.selectSpecByName(dto.getName());
        Assert.isTrue(null == spec, "规格名称不能重复");

        spec = new Spec();
        Long specId=idSequenceGenerator.generateId(Spec.class);
        spec.setId(specId);
        spec.setName(dto.getName());
        // A new spec starts in status 1, and only saveAndStartSpec or updateBatchSpecStatus with
        // type 1 move it to status 2.
        spec.setStatus(1);
        baseDaoInitialService.initialInsertBaseDaoSystemValue(spec);

        // Values are built with the new specId so the spec and its values can be saved together in
        // the next call.
        List<SpecValue> specValueList = getSpecValueList(dto.getValueList(),specId);
        specService.saveSpec(spec, specValueList);
        try {
            SpecDTO specDTO1 = new SpecDTO();
            specDTO1.setPsSpecId(spec.getId());
            specDTO1.setPsSpecName(spec.getName());
            List<String> valusList = specValueList.stream().map(value -> value.getValue()).collect(Collectors.toList());
            specDTO1.setSpecValueNameList(valusList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return specId;
    }

    /**
     * 	编辑规格
     *
     * @param dto 编辑规格信息
     */
    public void updateSpec(SpecUpdateDTO dto) {

        // Resolves the current user for the update audit name and then delegates; callers that
        // already hold a user can use the two-argument overload directly.
        LoginUserInfo userInfo = this.gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo,"当前登录人获取失败");
        updateSpec (dto, userInfo);
    }

    /**
     * Edits a spec's name and values. A name already held by a different id is rejected, while
     * reusing the spec's own name passes. In status 1, every requested value is rebuilt with a
     * fresh id. In status 2 or 3, the name is frozen and all old values must be kept.
     */
    public void updateSpec(SpecUpdateDTO dto, LoginUserInfo userInfo) {
        Spec spec = specService.selectSpecByName(dto.getName());
        if(null!=spec && !dto.getId().equals(spec.getId())){
            throw new IllegalArgumentException("规格名称不能重复");
        }

        spec = specService.getById(dto.getId());
        Assert.isTrue(ObjectUtil.isNotNull(spec), "规格数据不存在");
        List<SpecValue> valueList = new ArrayList<>();
        if(!Integer.valueOf(2).equals(spec.getStatus()) && !Integer.valueOf(3).equals(spec.getStatus())){
            // Existing value ids are not reused on this path; each requested string becomes a new
            // unsaved SpecValue.
            valueList.addAll(getSpecValueList(dto.getValueList(),dto.getId()));
        }else{
            if(ObjectUtil.isNotNull(dto.getName()) && !dto.getName().equals(spec.getName())){
                throw new IllegalArgumentException("启用状态下规格名称不能修改");
            }
            if (CollUtil.isNotEmpty(dto.getValueList())) {
                List<SpecValue> specValueList = specValueService.getSpecValueListBySpecId(dto.getId());
                List<SpecValue> newSpecValueList = new ArrayList<>();
                // Each requested string reuses the stored SpecValue with the same text if there is
                // one, and otherwise becomes a new SpecValue. Both kinds go into valueList in
                // request order, and reused ones are also tracked in newSpecValueList.
                dto.getValueList().stream().forEach(d -> {
                    boolean flag = true;
                    for (SpecValue specValue : specValueList) {
                        if (specValue.getValue().equals(d)) {
                            valueList.add(specValue);
                            newSpecValueList.add(specValue);
                            flag=false;
                            break;
                        }
                    }
                    if(flag){
                        SpecValue specValue =new SpecValue();
                        Long specValueId=idSequenceGenerator.generateId(SpecValue.class);
                        specValue.setId(specValueId);
                        specValue.setPsSpecId(dto.getId());
                        specValue.setValue(d);
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(specValue);
                        valueList.add(specValue);
                    }
                });
                // Every old value must be matched exactly once. For example, with stored Red and
                // Blue, the request Red, Blue, Green matches 2 of 2 distinct and passes, adding
                // Green as new. The request Red, Green matches 1 of 2 and fails. The request Red,
                // Red matches 2 entries but only 1 distinct, so it also fails.
                if (specValueList.size() != newSpecValueList.size() || newSpecValueList.stream().distinct().count() != newSpecValueList.size()) {
                    throw new IllegalArgumentException("旧的规格值不允许修改");
                }
            }
        }

        spec.setName(dto.getName());
        spec.setUpdateTime(new Date());
        spec.setUpdateUserName(userInfo.getName());
        // The audit fields are set on the loaded entity, so its other columns keep their stored
        // values.
        specService.updateSpec(spec, valueList);
        // 同步规格到mall4j
        if(spec.getStatus() == 2){ // 启用状态下更新规格
            try {
                List<SpecDTO> specDTOList = new ArrayList<>();
                SpecDTO specDTO1 = new SpecDTO();
                specDTO1.setPsSpecId(spec.getId());
                specDTO1.setPsSpecName(spec.getName());
                List<String> valusList = valueList.stream().map(value -> value.getValue()).collect(Collectors.toList());
                specDTO1.setSpecValueNameList(valusList);
                specDTOList.add(specDTO1);
                mallFourJAdapter.saveSpecToMallFourJ(specDTOList);
            } catch (Exception e) {
                log.error("updateSpec.saveSpecToMallFourJ.Exception", e);
            }
        }

    }

    /**
     * 	创建规格值
     *
     * @param specId 规格id
     * @param spuSpecValue 规格值
     * @return 规格值id
     */
    public Long createSpecValue(Long specId,String spuSpecValue) {
        // Stores one value for a spec immediately, with no check against the values the spec
        // already has.
        SpecValue specValueInfo = new SpecValue();
        Long specValueId=idSequenceGenerator.generateId(SpecValue.class);
        specValueInfo.setId(specValueId);
        specValueInfo.setPsSpecId(specId);
        specValueInfo.setValue(spuSpecValue);
        baseDaoInitialService.initialInsertBaseDaoSystemValue(specValueInfo);
        specValueService.save(specValueInfo);
        return specValueId;
    }

    /**
     * Turns raw strings into unsaved SpecValue entities for specId, each with a fresh id. A null
     * or empty input yields an empty list and draws no ids, and duplicate strings become separate
     * entities.
     */
    private List<SpecValue> getSpecValueList(List<String> valueList,Long specId) {

        List<SpecValue> specValueList = new ArrayList<>();
        if (CollUtil.isNotEmpty(valueList)) {
            valueList.stream().forEach(value->{
                SpecValue specValue=new SpecValue();
                Long specValueId=idSequenceGenerator.generateId(SpecValue.class);
                specValue.setId(specValueId);
                specValue.setPsSpecId(specId);
                specValue.setValue(value);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(specValue);
                specValueList.add(specValue);
            });
        }
        return specValueList;
    }


    /**
     * 	查询规格列表
     *
     * @param dto 规格信息
     * @return 分页结果
     */
    public PageResult selectSpecList(SpecQueryDTO dto) {
        // The total is read from the Page object handed to the query, not from iPage, while the
        // page number and size from dto are echoed back unchanged.
        Page<Spec> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        IPage<Spec> iPage = specService.selectSpecList(page, dto);
        List<SpecVO> list = getSpecVOList(iPage.getRecords());
        return new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(list);
    }

    /**
     * 查询可用的所有规格
     */
    public List<SpecVO> selectAllSpecList(SpecQueryDTO dto) {
        List<Spec> specList = specService.selectAllSpecList(dto);
        return getSpecVOList(specList);
    }



    /**
     * Attaches values to each spec using a single query for all ids, then matches them by psSpecId
     * in memory. The values field is the comma-joined text, so spec 10 with Red and Blue gets
     * "Red,Blue". A spec with no values gets an empty list and an empty string. A null or empty
     * input returns an empty list without any query.
     */
    private List<SpecVO> getSpecVOList(List<Spec> list){

        List<SpecVO> specVOList = new ArrayList<>();
        if (CollUtil.isNotEmpty(list)) {
            specVOList = BeanConvertUtil.convertList(list, SpecVO.class);
            List<Long> specIdList = specVOList.stream().map(m->m.getId()).collect(Collectors.toList());
            List<SpecValue> specValueList = specValueService.getSpecValueBySpecId(specIdList);
            specVOList.stream().forEach(specVO->{
                List<SpecValueVO> valueVOList=new ArrayList<>();
                specValueList.stream().forEach(specValue->{
                    if(specVO.getId().equals(specValue.getPsSpecId())){
                        SpecValueVO valueVO=new SpecValueVO();
                        BeanUtils.copyProperties(specValue,valueVO);
                        valueVOList.add(valueVO);
                    }
                });
                specVO.setSpecValueVOList(valueVOList);
                specVO.setValues(valueVOList.stream().map(m->m.getValue()).collect(Collectors.joining(",")));
            });
        }
        return specVOList;
    }

    /**
     * 	查询规格详情
     *
     * @param id 规格ID
     * @return 规格详情
     */
    public SpecVO selectSpecDetails(Long id) {

        Assert.isTrue(ObjectUtil.isNotNull(id), "id不能为空");
        Spec spec = specService.getById(id);

        Assert.isTrue(ObjectUtil.isNotNull(spec), "规格数据不存在");

        SpecVO vo = new SpecVO();
        BeanUtils.copyProperties(spec,vo);

        List<Long> specIdList = new ArrayList<>();
        specIdList.add(vo.getId());

        List<SpecValue> list = specValueService.getSpecValueBySpecId(specIdList);
        // When the spec has no values, specValueVOList and values are not set here.
        if (CollUtil.isNotEmpty(list)){

            List<SpecValueVO> specValueVOList =  BeanConvertUtil.convertList(list,SpecValueVO.class);
            vo.setSpecValueVOList(specValueVOList);
            vo.setValues(specValueVOList.stream().map(m->m.getValue()).collect(Collectors.joining(",")));

        }

        return vo;
    }

    /**
     * Looks up a spec by exact name and builds the same VO as selectSpecDetails, returning null
     * when no spec has that name.
     */
    public SpecVO selectSpecByName(String name) {

        LambdaQueryWrapper<Spec> queryWrapper = new LambdaQueryWrapper<>();

        queryWrapper.eq(Spec::getName, name);

        Spec spec = specService.getBaseMapper().selectOne(queryWrapper);
        if(spec==null){
            return null;
        }

        SpecVO vo = new SpecVO();
        BeanUtils.copyProperties(spec,vo);

        List<Long> specIdList = new ArrayList<>();
        specIdList.add(vo.getId());

        List<SpecValue> list = specValueService.getSpecValueBySpecId(specIdList);
        if (CollUtil.isNotEmpty(list)){

            List<SpecValueVO> specValueVOList =  BeanConvertUtil.convertList(list,SpecValueVO.class);
            vo.setSpecValueVOList(specValueVOList);
            vo.setValues(specValueVOList.stream().map(m->m.getValue()).collect(Collectors.joining(",")));

        }

        return vo;
    }

    /**
     * 	批量修改规格状态：1，启用；2，停用；3，删除
     *
     * @param dto 多个规格id
     */
    public void updateBatchSpecStatus(SpecOprDTO dto) {

        LoginUserInfo userInfo = this.gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo,"当前登录人获取失败");

        List<Spec> specList = new ArrayList<>();
        // Every id is loaded and checked before the single batch write, so one missing or
        // referenced spec aborts the whole request before any row of it is written here.
        dto.getIdList().forEach(id->{
            Spec spec = specService.getById(id);
            Assert.isTrue(null!=spec, "规格数据不存在,id为："+id);
            // Delete and disable both refuse a spec that any SkuSpec row still points to, while
            // enable has no such check.
            if(3==dto.getType()){ // 删除 --- 判断是否被引用

                List<SkuSpec> skuSpecList = skuSpecService.selectBySpecId(id);
                if(CollUtil.isNotEmpty(skuSpecList)){
                    throw new IllegalArgumentException("规格已被商品使用,无法删除,规格为："+spec.getName());
                }

                // Deletion sets isDelete and leaves status unchanged.
                spec.setIsDelete(1);
            }else if(1==dto.getType()){ // 启用
                spec.setStatus(2);
            }else if(2==dto.getType()){ // 停用
                // 判断规格是否被引用
                List<SkuSpec> skuSpecList = skuSpecService.selectBySpecId(id);
                if(CollUtil.isNotEmpty(skuSpecList)){
                    throw new IllegalArgumentException("规格已被商品使用,无法停用,规格为："+spec.getName());
                }
                spec.setStatus(3);
            }else {
                throw new IllegalArgumentException("操作类型错误");
            }
            spec.setUpdateTime(new Date());
            spec.setUpdateUserName(userInfo.getName());
            specList.add(spec);
        });
        specService.updateBatchById(specList);
        // 启用时同步规格到mall4j，删除或停用时从mall4j移除
        if(1==dto.getType()){
            List<SpecDTO> specDTOList = new ArrayList<>();
            for (Spec spec : specList) {
                    SpecDTO specDTO = new SpecDTO();
                    BeanUtils.copyProperties(spec, specDTO);
                    specDTO.setPsSpecId(spec.getId());
                    specDTO.setPsSpecName(spec.getName());
                    List<SpecValue> valueList = specValueService.getSpecValueListBySpecId(spec.getId());
                    if (CollUtil.isNotEmpty(valueList)) {
                        specDTO.setSpecValueNameList(valueList.stream().map(SpecValue::getValue).collect(Collectors.toList()));
                    }
                    specDTOList.add(specDTO);
                }
            mallFourJAdapter.saveSpecToMallFourJ(specDTOList);
        }else if(3==dto.getType() || 2==dto.getType()){
            for (Spec spec : specList) {
                mallFourJAdapter.deleteSpecToMallFourJ(spec.getId());
            }
        }
    }

    /**
     * Creates the spec through saveSpec with status 1, then reloads it and sets status 2 in a
     * second write, and returns the new id.
     */
    public Long saveAndStartSpec(SpecAddDTO dto){
        Long id = saveSpec(dto);
        Spec spec = specService.getById(id);
        spec.setStatus(2);
        specService.updateById(spec);
        return id;
    }

}
