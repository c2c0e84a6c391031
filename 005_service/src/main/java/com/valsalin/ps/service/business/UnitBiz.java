/*
 * Manages units of measure: create, rename, detail and name or code lookups, paged and full lists,
 * and batch status changes. Persistence goes through UnitServiceImpl. Callers' update and batch
 * operations read the current login user from GateWayWebAuthService to stamp updateUserName.
 * Status 1 is set on creation and is the only status that allows renaming; the batch operation
 * moves units to status 2 or 3 or soft-deletes them. Units still referenced by any SPU, as
 * reported by SpuServiceImpl, cannot be disabled or deleted.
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
import com.valsalin.ps.api.model.vo.unit.UnitVO;
import com.valsalin.ps.dao.repository.impl.SpuServiceImpl;
import com.valsalin.ps.dao.repository.impl.UnitServiceImpl;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.dto.unit.UnitAddDTO;
import com.valsalin.ps.model.dto.unit.UnitOprDTO;
import com.valsalin.ps.model.dto.unit.UnitQueryDTO;
import com.valsalin.ps.model.dto.unit.UnitUpdateDTO;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Unit;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class UnitBiz {

    private static final Logger log = LoggerFactory.getLogger(UnitBiz.class);

    @Autowired
    private UnitServiceImpl unitService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SpuServiceImpl spuService;


    /**
     * 新增单位
     */
    public Long saveUnit(UnitAddDTO dto) {
        // Adding a name that already exists is not an error. The existing unit's id is returned
        // and nothing is inserted, so repeated calls with the same name yield the same id.
        Unit unit = unitService.getUnitByName(dto.getName());
        if (unit != null) {
            return unit.getId();
        }
        //判断单位名称是否存在，存在则返回重复
        Assert.isTrue(ObjectUtil.isNull(unit), "单位名称不能重复");

        unit = new Unit();
        // The id comes from the sequence generator rather than the database, so it is known before
        // save and can be returned directly.
        Long unitId = idSequenceGenerator.generateId(Unit.class);
        unit.setId(unitId);
        unit.setCode(dto.getCode());
        unit.setName(dto.getName());
        // New units start in status 1, the only status updateUnit accepts.
        unit.setStatus(1);
        //初始化系统字段
        baseDaoInitialService.initialInsertBaseDaoSystemValue(unit);
        unitService.save(unit);
        return unitId;
    }


    /**
     * 更新单位
     */
    public void updateUnit(UnitUpdateDTO dto) {
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo, "当前登录人获取失败");
        Unit unit = unitService.getById(dto.getId());
        Assert.isTrue(ObjectUtil.isNotNull(unit), "单位数据不存在");
        // Only units in status 1 can be renamed. A unit moved to status 2 or 3 by
        // updateBatchUnitStatus is rejected here.
        Assert.isTrue(Integer.valueOf(1).equals(unit.getStatus()), "当前状态不允许编辑");

        Unit unitByName = unitService.getUnitByName(dto.getName());
        // A name match on the same id is allowed, so saving a unit under its current name passes.
        // A match on any other id is a duplicate.
        if (null != unitByName) {
            if (!dto.getId().equals(unitByName.getId())) {
                throw new IllegalArgumentException("单位名称不能重复");
            }
        }
        // Only the name is changed; the code field from creation is kept.
        unit.setName(dto.getName());
        unit.setUpdateTime(new Date());
        unit.setUpdateUserName(userInfo.getName());
        unitService.updateById(unit);
    }

    public UnitVO selectUnitDetails(Long id) {
        Assert.isTrue(ObjectUtil.isNotNull(id), "单位id不能为空");
        Unit unit = unitService.getById(id);
        Assert.isTrue(ObjectUtil.isNotNull(unit), "单位数据不存在");
        UnitVO vo = new UnitVO();
        BeanUtils.copyProperties(unit, vo);
        return vo;
    }

    /**
     * 根据单位名称查询单位
     */
    public UnitVO selectUnitByName(String unitName) {
        LambdaQueryWrapper<Unit> queryWrapper = new LambdaQueryWrapper<>();

        queryWrapper.eq(Unit::getName, unitName);
        // selectOne expects at most one row, and MyBatis-Plus throws if several units share the
        // name. Null is returned when none match.
        Unit unit = unitService.getBaseMapper().selectOne(queryWrapper);

        if (unit == null) {
            return null;
        }

        UnitVO vo = new UnitVO();
        BeanUtils.copyProperties(unit, vo);
        return vo;
    }

    /**
     * 根据单位编码查询单位
     */
    public UnitVO selectUnitByCode(String unitCode) {
        LambdaQueryWrapper<Unit> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Unit::getCode, unitCode);
        // Same single-row rule as the name lookup, here on the code column.
        Unit unit = unitService.getBaseMapper().selectOne(queryWrapper);

        if (unit == null) {
            return null;
        }

        UnitVO vo = new UnitVO();
        BeanUtils.copyProperties(unit, vo);
        return vo;
    }

    /**
     * 分页查询单位
     */
    public PageResult selectUnitList(UnitQueryDTO dto) {

        // The page number and size come straight from the DTO, and the same values are echoed back
        // in the PageResult.
        Page<Unit> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        IPage<Unit> iPage = unitService.selectUnitList(page, dto);
        List<UnitVO> list = BeanConvertUtil.convertList(iPage.getRecords(), UnitVO.class);
        // The total is read from the Page object handed to the query, not from the returned iPage.
        return new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(list);
    }

    /**
     * 查询所有单位
     */
    public List<UnitVO> selectAllUnitList(UnitQueryDTO dto) {
        List<Unit> unitList = unitService.selectAllUnitList(dto);
        return BeanConvertUtil.convertList(unitList, UnitVO.class);
    }

    public void updateBatchUnitStatus(UnitOprDTO dto) {
        List<Unit> unitList = new ArrayList<>();
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo, "当前登录人获取失败");
        // Every id is loaded and validated before anything is written. One missing unit,
        // referenced unit or bad type throws and leaves the whole batch unsaved.
        dto.getIdList().forEach(id -> {
            Unit unit = unitService.getById(id);
            Assert.isTrue(null != unit, "单位数据不存在,id为：" + id);
            // Type 3 soft-deletes by setting isDelete, type 1 sets status 2, type 2 sets status 3,
            // and any other type is rejected. Types 3 and 2 first refuse units still used by an
            // SPU.
            if (Integer.valueOf(3).equals(dto.getType())) {
                List<Spu> spuList = spuService.selectSpuByUnitId(id);
                if (CollUtil.isNotEmpty(spuList)) {
                    throw new IllegalArgumentException("单位已被商品使用,无法删除,id为：" + id);
                }
                unit.setIsDelete(1);
            } else if (Integer.valueOf(1).equals(dto.getType())) {
                unit.setStatus(2);
            } else if (Integer.valueOf(2).equals(dto.getType())) {
                List<Spu> spuList = spuService.selectSpuByUnitId(id);
                if (CollUtil.isNotEmpty(spuList)) {
                    throw new IllegalArgumentException("单位已被商品使用,无法停用,id为：" + id);
                }
                unit.setStatus(3);
            } else {
                throw new IllegalArgumentException("操作类型错误");
            }
            unit.setUpdateTime(new Date());
            unit.setUpdateUserName(userInfo.getName());
            unitList.add(unit);
        });
        // A single batch update by id writes all collected units after the loop has fully
        // succeeded.
        unitService.updateBatchById(unitList);
    }


}
