/*
 * Saves, submits, lists, deletes and withdraws division supply-price approval forms, each made of
 * a header, its links to departments and its SKU price lines. save locks the affected SKUs and the
 * form, then checks the departments with checkCauseDeptParam and the lines with
 * checkSupplyPriceParam. The line check runs checkSupplyPriceValidity, which passes each group of
 * same-department, same-SKU entries to getFailMsg. If the caller asks to submit, save then calls
 * createOaFlow, which builds an Excel sheet and an OA process, and stores the returned process id
 * on the form. A new form starts as TO_SUBMIT, submitting moves it to APPROVAL_ING, and
 * cancelApproval moves it back to TO_SUBMIT. A form in APPROVAL_ING or APPROVAL only accepts
 * remark changes. The read methods add bar codes, storage cost, department names and brand names
 * to the stored rows.
 */
package com.valsalin.ps.service.business;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalService;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCauseDeptSupplyPriceApprovalService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.dept.CauseDeptApprovalDTO;
import com.valsalin.ps.model.dto.dept.CauseDeptDTO;
import com.valsalin.ps.model.dto.dept.CauseDeptSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptApprovalSkuDTO;
import com.valsalin.ps.model.dto.dept.SaveCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.SaveCauseDeptSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.ApprovalTableKeyDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceApprovalCheckDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceDetailsDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.oa.OaAdapter;
import com.valsalin.ps.service.adapter.org.OrgAdapter;
import com.valsalin.ps.service.adapter.org.OrgDepartment;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.util.AcquireBillNoUtil;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.FileUploadUtil;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.ps.service.util.TimeSlotUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 事业部供货价审批单
 */
@Service
public class PsCauseDeptSupplyPriceApprovalBiz {

    private static final Logger log = LoggerFactory.getLogger(PsCauseDeptSupplyPriceApprovalBiz.class);

    @Autowired
    private SkuService skuService;
    @Autowired
    private PsCauseDeptSupplyPriceApprovalService psCauseDeptSupplyPriceApprovalService;
    @Autowired
    private PsCauseDeptSkuSupplyPriceService psCauseDeptSkuSupplyPriceService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * Supplies the primary key when save creates a new approval form.
     */
    @Autowired
    private IdSequenceGenerator idSequence;
    /**
     * Produces the form code for a new approval form, using the "SYBGH" prefix.
     */
    @Autowired
    private AcquireBillNoUtil acquireBillNoUtil;
    @Autowired
    private PsCauseDeptApprovalSkuBiz psCauseDeptApprovalSkuBiz;
    /**
     * Same repository type as psCauseDeptApprovalSkuService further down; save, createOaFlow,
     * checkSupplyPriceValidity and removeBatchApproval use this name, the query methods use the
     * other.
     */
    @Autowired
    private PsCauseDeptApprovalSkuService causeDeptApprovalSkuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private FileUploadUtil fileUploadUtil;
    /**
     * Looks up storage cost by SKU code. createOaFlow calls selectCostByWarehoseAndSkuMost and
     * selectApprovalSkuList calls selectCostByWarehoseAndSku.
     */
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    /**
     * Opens the OA approval process on submit and terminates it on withdrawal.
     */
    @Autowired
    private OaAdapter oaAdapter;
    @Autowired
    private OrgAdapter orgAdapter;
    @Autowired
    private PsCauseDeptApprovalService psCauseDeptApprovalService;
    @Autowired
    private PsCauseDeptApprovalBiz psCauseDeptApprovalBiz;
    @Autowired
    private PsCauseDeptApprovalSkuService psCauseDeptApprovalSkuService;
    @Autowired
    private BrandService brandService;
    @Autowired
    private SpuService spuService;
    /**
     * Returns the marketing salesmen configured per brand and the system config entry that holds
     * the internal-purchase department id.
     */
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private ComposeSkuBiz composeSkuBiz;
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;

    /**
     * 事业部供货价审批单保存
     */
    public ApiResponse<SaveSupplyPriceApprovalDTO> save(ApiRequest<SaveCauseDeptSupplyPriceApprovalDTO> request) {
        // The payload's id selects the path: null creates a new form, a value edits the stored
        // form with that id.
        SaveCauseDeptSupplyPriceApprovalDTO deptSupplyPriceApprovalDTO = request.getJsonData();

        // lockKeyList and lockList are filled in step, so index i of one matches index i of the
        // other. The finally block relies on this to release each lock under its own key.
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            //锁sku id
            List<Long> skuIdList = deptSupplyPriceApprovalDTO.getCauseDeptSkuSupplyPriceList().stream().map(SaveCauseDeptSkuSupplyPriceDTO::getPsSkuId).distinct().collect(Collectors.toList());
            for (Long id : skuIdList) {
                String lockKey = "ps:dept_supply_price_approval:save:" + id;
                // The message is handed to the lock helper as the user-facing text for when
                // another operation already holds this SKU key.
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "审批单商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            // On an edit, the form id is also locked, under a "submit" key. Two saves of the same
            // form then contend even if they share no SKU.
            if (deptSupplyPriceApprovalDTO.getId() != null) {
                String lockKey = "ps:dept_supply_price_approval:submit:" + deptSupplyPriceApprovalDTO.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "审批单正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }


            //校验
            List<OrgDepartment> orgDepartments = this.checkCauseDeptParam(deptSupplyPriceApprovalDTO.getMdmCauseDeptIdList());
            // A non-empty result means some department/SKU time slot overlaps a pending price or
            // another form's line. Nothing has been written yet at this point.
            List<SupplyPriceApprovalCheckDTO> supplyPriceApprovalCheckDTOS = this.checkSupplyPriceParam(deptSupplyPriceApprovalDTO, orgDepartments);
            SaveSupplyPriceApprovalDTO saveSupplyPriceApprovalDTO = new SaveSupplyPriceApprovalDTO();
            saveSupplyPriceApprovalDTO.setId(deptSupplyPriceApprovalDTO.getId());

            //返回校验错误的商品
            if (CollUtil.isNotEmpty(supplyPriceApprovalCheckDTOS)) {
                saveSupplyPriceApprovalDTO.setSkuList(supplyPriceApprovalCheckDTOS);
                return ApiResponse.success(saveSupplyPriceApprovalDTO);
            }

            //参数处理
            List<Long> newMdmCauseDeptIdList = new ArrayList<>();
            if (deptSupplyPriceApprovalDTO.getId() == null) {
                newMdmCauseDeptIdList = deptSupplyPriceApprovalDTO.getMdmCauseDeptIdList();
            }
            List<Long> removeMdmCauseDeptIdIdList = new ArrayList<>();

            PsCauseDeptSupplyPriceApproval causeDeptSupplyPriceApproval = new PsCauseDeptSupplyPriceApproval();
            //修改
            if (deptSupplyPriceApprovalDTO.getId() != null) {
                causeDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getById(deptSupplyPriceApprovalDTO.getId());
                Assert.notNull(causeDeptSupplyPriceApproval, "审批单不存在");
                // System update fields are stamped before the status check, so the remark-only
                // path below also persists them.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(causeDeptSupplyPriceApproval);
                // A form in approval or already approved is never rebuilt: only its header and
                // line remarks are saved, and the method returns early. checkSupplyPriceParam
                // returned an empty list for these states, which is why execution reaches this
                // point.
                if (CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue().equals(causeDeptSupplyPriceApproval.getStatus()) ||
                        CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL.getValue().equals(causeDeptSupplyPriceApproval.getStatus())) {
                    this.saveApprovalRemark(causeDeptSupplyPriceApproval, deptSupplyPriceApprovalDTO);

                    saveSupplyPriceApprovalDTO.setId(causeDeptSupplyPriceApproval.getId());

                    InnerLog.addLog(causeDeptSupplyPriceApproval.getId(), "事业部供货价审批单保存", (SupplyPriceTypeEnums.ONE.getCode().equals(deptSupplyPriceApprovalDTO.getType())) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "保存");

                    return ApiResponse.success(saveSupplyPriceApprovalDTO);
                }

                //查询审批单已关联的事业部id
                List<Long> mdmCauseDeptIdList = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda()
                                .eq(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, deptSupplyPriceApprovalDTO.getId()))
                        .stream().map(PsCauseDeptApproval::getMdmCauseDeptId).distinct().collect(Collectors.toList());

                //对比事业部资料id是否一样
                newMdmCauseDeptIdList = deptSupplyPriceApprovalDTO.getMdmCauseDeptIdList().stream().filter(s -> !mdmCauseDeptIdList.contains(s)).collect(Collectors.toList());
                //移除的事业部id
                removeMdmCauseDeptIdIdList = mdmCauseDeptIdList.stream().filter(s -> !deptSupplyPriceApprovalDTO.getMdmCauseDeptIdList().contains(s)).collect(Collectors.toList());
            }
            //新增
            else {

                // New form: gets a generated id, a generated code and TO_SUBMIT status, then
                // insert system fields.
                causeDeptSupplyPriceApproval.setId(idSequence.generateId(PsCustomerSupplyPriceApproval.class));

                //生成单号
                causeDeptSupplyPriceApproval.setCode(acquireBillNoUtil.getBillNo("psCauseDeptSupplyPriceApproval", "SYBGH"));

                causeDeptSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(causeDeptSupplyPriceApproval);
            }

            // Remark and type come from the request on both the create and the edit path.
            causeDeptSupplyPriceApproval.setRemark(deptSupplyPriceApprovalDTO.getRemark());
            causeDeptSupplyPriceApproval.setType(deptSupplyPriceApprovalDTO.getType());

            //拼装保存实体类
            List<PsCauseDeptApproval> psCauseDeptApprovals = psCauseDeptApprovalBiz.covertSave(newMdmCauseDeptIdList, causeDeptSupplyPriceApproval);

            // Converts the request lines into line entities tied to this form's id. The form id
            // must already be set, which is why the id is assigned before this call.
            List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = psCauseDeptApprovalSkuBiz.covertSave(causeDeptSupplyPriceApproval, deptSupplyPriceApprovalDTO);

            //明细更新的id
            List<Long> updateIdList = deptSupplyPriceApprovalDTO.getCauseDeptSkuSupplyPriceList().stream().filter(item -> item.getId() != null).map(SaveCauseDeptSkuSupplyPriceDTO::getId).collect(Collectors.toList());

            //保存
            psCauseDeptSupplyPriceApprovalService.saveApproval(causeDeptSupplyPriceApproval, psCauseDeptApprovals, psCauseDeptApprovalSkuList, removeMdmCauseDeptIdIdList, updateIdList);

            //提交
            if (IsDeleteEnums.YES.getCode().equals(deptSupplyPriceApprovalDTO.getIsSubmit())) {

                // Each selected department needs an oaDingdingDeptId before submission. If any
                // lacks one, their names are listed in a failed response with code "800", and the
                // just-saved draft stays in TO_SUBMIT.
                List<String> causeDeptName = orgDepartments.stream().filter(item -> StringUtils.isEmpty(item.getOaDingdingDeptId())).map(OrgDepartment::getName).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(causeDeptName)) {
                    return ApiResponse.failed(saveSupplyPriceApprovalDTO, "800", causeDeptName.toString() + "没有配置钉钉Id, 不可提交");
                }

                LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
                //重新查询审批单明细
                List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuArray = causeDeptApprovalSkuService.list(new QueryWrapper<PsCauseDeptApprovalSku>().lambda().eq(PsCauseDeptApprovalSku::getPsCauseDeptSupplyPriceApprovalId, causeDeptSupplyPriceApproval.getId()));

                //OA创建流程
                String oaId = null;
                // Every exception from building the sheet or creating the OA process becomes a
                // failed "800" response with the exception message. This includes the
                // IllegalArgumentException from its assertions.
                try {
                    oaId = createOaFlow(causeDeptSupplyPriceApproval, orgDepartments, user, psCauseDeptApprovalSkuArray, deptSupplyPriceApprovalDTO.getDingDingDeptId());
                } catch (Exception e) {
                    return ApiResponse.failed(saveSupplyPriceApprovalDTO, "800", e.getMessage());
                }

                // Submitter, time, OA process id and APPROVAL_ING status are set only after the OA
                // process was created.
                causeDeptSupplyPriceApproval.setSubmitUser(user.getName());
                causeDeptSupplyPriceApproval.setSubmitTime(new Date());
                causeDeptSupplyPriceApproval.setOaId(oaId);
                causeDeptSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue());
                // Second save: null skips the department links, which were written by the first
                // save. It writes the header state and the lines that carry the cost values set in
                // createOaFlow, with an empty update-id list.
                psCauseDeptSupplyPriceApprovalService.saveApproval(causeDeptSupplyPriceApproval, null, psCauseDeptApprovalSkuArray, removeMdmCauseDeptIdIdList, CollUtil.newArrayList());

                // The log type follows the form type: type ONE logs as the approval type, any
                // other type as the virtual approval type.
                InnerLog.addLog(causeDeptSupplyPriceApproval.getId(), "事业部供货价审批单保存提交", (SupplyPriceTypeEnums.ONE.getCode().equals(deptSupplyPriceApprovalDTO.getType())) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "保存提交");

            } else {
                InnerLog.addLog(causeDeptSupplyPriceApproval.getId(), "事业部供货价审批单保存", (SupplyPriceTypeEnums.ONE.getCode().equals(deptSupplyPriceApprovalDTO.getType())) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "保存");
            }

            saveSupplyPriceApprovalDTO.setId(causeDeptSupplyPriceApproval.getId());
            return ApiResponse.success(saveSupplyPriceApprovalDTO);

        } catch (Exception e) {
            // IllegalArgumentException is what the Assert checks throw for validation failures, so
            // those are rethrown without an error log. Every other exception is logged, then
            // rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.FcOutputInvoiceBiz.billingInvoice Error:", e);
            }
            throw e;
        } finally {
            // Runs on every exit, including a lock failure part-way through the loop. Only the
            // locks already added to the lists are released.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * Builds the export rows for the form, adds bar codes, brand rate, customer margin and storage
     * cost, writes an Excel sheet from the template, and uploads it. It then sends the rows and
     * form data to OA and returns the new process id. Cost and gross-profit-rate values are also
     * set on the matching objects in psCauseDeptApprovalSkuList, which the caller saves.
     */
    private String createOaFlow(PsCauseDeptSupplyPriceApproval causeDeptSupplyPriceApproval, List<OrgDepartment> departments, LoginUserInfo user, List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList, String dingDingDeptId) {
        //供应价明细导入Excel
        QuerySkuSupplyPriceDTO querySkuSupplyPriceDTO = new QuerySkuSupplyPriceDTO();
        querySkuSupplyPriceDTO.setId(causeDeptSupplyPriceApproval.getId());
        // The query carries only the form id, so it returns every line of this form as export
        // rows.
        List<CustomerApprovalSkuDTO> customerApprovalSkuExportDTOS = causeDeptApprovalSkuService.selectApprovalSkuList(querySkuSupplyPriceDTO);

        // This assertion throws IllegalArgumentException, which save turns into a failed response.
        Assert.isTrue(CollUtil.isNotEmpty(customerApprovalSkuExportDTOS), "供货价明细为空不可提交");

        List<Long> skuIds = customerApprovalSkuExportDTOS.stream().map(CustomerApprovalSkuDTO::getPsSkuId).collect(Collectors.toList());

        List<String> skuCodeList = customerApprovalSkuExportDTOS.stream().map(CustomerApprovalSkuDTO::getSkuCode).collect(Collectors.toList());

        //spu list
        List<Long> spuIds = customerApprovalSkuExportDTOS.stream().map(CustomerApprovalSkuDTO::getSpuId).distinct().collect(Collectors.toList());
        // SPUs and brands are loaded in bulk once. The loop below matches them to each row in
        // memory.
        List<Spu> spuList = spuService.listByIds(spuIds);

        //品牌list
        List<Long> brandIds = spuList.stream().map(Spu::getPsBrandId).collect(Collectors.toList());
        List<Brand> brands = brandService.listByIds(brandIds);

        //负责行销
        SalesmanDTO salesmanDTO = new SalesmanDTO();
        // Asks for the marketing salesmen of every brand on the form.
        salesmanDTO.setBrandIds(CollUtil.newHashSet(brandIds));
        List<SalesmanVO> salesmanVOS = mdmAdapter.queryMarketingList(salesmanDTO);

        //验证是否配置行销
        List<String> brandName = CollUtil.newArrayList();
        // Every brand must have at least one marketing salesman whose psBrandId matches. The names
        // of brands without one are collected, so a single assertion reports all of them.
        for (Brand brand : brands) {
            List<SalesmanVO> salesmanVOList = salesmanVOS.stream().filter(item -> brand.getId().equals(item.getPsBrandId())).collect(Collectors.toList());
            if (CollUtil.isEmpty(salesmanVOList)) {
                brandName.add(brand.getName());
            }
        }
        Assert.isTrue(CollUtil.isEmpty(brandName), brandName.toString() + "没有配置行销人员,请先配置行销人员后提交");

        //sku成本单价
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSkuMost(skuCodeList);
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);

        Date date = new Date();
        // Existing unified supply prices in TO_BE_EFFECTIVE or IN_FORCE status are loaded only for
        // type TWO forms. For other types the list stays empty.
        List<Integer> status = Stream.of(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode()).collect(Collectors.toList());
        List<SkuSupplyPrice> skuSupplyPriceList = CollUtil.newArrayList();

        if (SupplyPriceTypeEnums.TWO.getCode().equals(causeDeptSupplyPriceApproval.getType())){
            skuSupplyPriceList = skuSupplyPriceService.getBySkuIds(skuIds, status, date, null);
        }

        for (CustomerApprovalSkuDTO customerApprovalSkuExportDTO : customerApprovalSkuExportDTOS) {
            // Counter and supply prices are set to two decimals before the margin is computed, so
            // the margin uses the rounded values.
            customerApprovalSkuExportDTO.setCounterPrice(BigDecimalUtils.convert(customerApprovalSkuExportDTO.getCounterPrice(), 2));
            // customerPriceOrCounterPrice falls back to the counter price when no customer price
            // is set.
            if (customerApprovalSkuExportDTO.getCustomerPrice() != null) {
                customerApprovalSkuExportDTO.setCustomerPriceOrCounterPrice(customerApprovalSkuExportDTO.getCustomerPrice());
            } else {
                customerApprovalSkuExportDTO.setCustomerPriceOrCounterPrice(customerApprovalSkuExportDTO.getCounterPrice());
            }
            customerApprovalSkuExportDTO.setSupplyPrice(BigDecimalUtils.convert(customerApprovalSkuExportDTO.getSupplyPrice(), 2));

            // The validity period is shown as "effective/invalid", both as formatted date-time
            // strings.
            customerApprovalSkuExportDTO.setInDate(DateUtil.formatDateTime(customerApprovalSkuExportDTO.getEffectiveTime()) + "/" + DateUtil.formatDateTime(customerApprovalSkuExportDTO.getInvalidTime()));

            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                // A SKU can have several bar codes. They are joined with commas into one cell.
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(customerApprovalSkuExportDTO.getPsSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    customerApprovalSkuExportDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }

            Spu spu = spuList.stream().filter(s -> s.getId().equals(customerApprovalSkuExportDTO.getSpuId())).findAny().orElse(null);

            Brand brand = brands.stream().filter(s -> s.getId().equals(spu.getPsBrandId())).findAny().orElse(null);

            // Finds the persisted line with the same id, so computed cost and rate values are
            // written back to what save stores.
            PsCauseDeptApprovalSku causeDeptApprovalSku = psCauseDeptApprovalSkuList.stream().filter(s -> s.getId().equals(customerApprovalSkuExportDTO.getId())).findAny().orElse(null);
            // Type ONE uses the brand's grossProfitRate and type TWO uses
            // grossProfitRateOneShipment. The sheet gets the value with "%", the persisted line
            // gets the raw number, and a null rate leaves both unset.
            if (brand != null && brand.getGrossProfitRate() != null && SupplyPriceTypeEnums.ONE.getCode().equals(causeDeptSupplyPriceApproval.getType())) {
                customerApprovalSkuExportDTO.setBrandGrossProfitRate(brand.getGrossProfitRate().toString() + "%");
                causeDeptApprovalSku.setBrandGrossProfitRate(brand.getGrossProfitRate());

            } else if (brand != null && brand.getGrossProfitRateOneShipment() != null && SupplyPriceTypeEnums.TWO.getCode().equals(causeDeptSupplyPriceApproval.getType())) {
                customerApprovalSkuExportDTO.setBrandGrossProfitRate(brand.getGrossProfitRateOneShipment().toString() + "%");
                causeDeptApprovalSku.setBrandGrossProfitRate(brand.getGrossProfitRateOneShipment());
            }

            //计算客户毛利、客户毛利率
            BigDecimal price = (customerApprovalSkuExportDTO.getCustomerPrice() == null) ? customerApprovalSkuExportDTO.getCounterPrice() : customerApprovalSkuExportDTO.getCustomerPrice();
            customerApprovalSkuExportDTO.setCustomerGrossProfit(BigDecimalUtil.subtract(price, customerApprovalSkuExportDTO.getSupplyPrice()));
            BigDecimal customerGrossProfit = BigDecimalUtil.divide(customerApprovalSkuExportDTO.getCustomerGrossProfit(), price, 4, RoundingMode.HALF_UP);
            customerApprovalSkuExportDTO.setCustomerGrossProfitRate(String.valueOf(BigDecimalUtil.multiply(customerGrossProfit, new BigDecimal("100"))) + "%");

            //sku成本单价
            StringBuilder composeSkuCostDesc = new StringBuilder();
            log.debug("Spu.Code={},Spu.Classify={}", spu.getCode(), spu.getClassify());
            // Compose SPU: cost is the sum of each component's storage cost times its compose
            // number. Example: component A at 3.50 ×2 and B at 1.25 ×1 give 7.00 + 1.25 = 8.25.
            if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                log.debug("Start Compose Sku CostPrice Calc");
                List<QueryComposeSkuDTO> composeSkuDTOList = composeSkuBiz.selectComposeSku(spu.getId());
                List<String> composeSkuCodeList = composeSkuDTOList.stream().map(QueryComposeSkuDTO::getSkuCode).collect(Collectors.toList());
                log.debug("Start Compose Sku CostPrice SKUCode={}", composeSkuCodeList);
                List<SgBStorageCostVo> composeSkuCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSkuMost(composeSkuCodeList);
                BigDecimal totalCostPrice = BigDecimal.ZERO;
                // Components with no cost record are skipped, so they add nothing to the total and
                // get no entry in the description.
                for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                    if (CollUtil.isNotEmpty(composeSkuCostVos)) {
                        SgBStorageCostVo costVo = composeSkuCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(composeSkuDTO.getSkuCode())).findAny().orElse(null);
                        if (costVo != null) {
                            BigDecimal skuPriceCost = costVo.getPriceCost();
                            skuPriceCost = BigDecimalUtil.multiply(skuPriceCost, BigDecimal.valueOf(composeSkuDTO.getComposeNumber()));
                            // The unrounded product is added before rounding, so the total keeps
                            // full precision. Only the per-component figure in the description is
                            // shown at two decimals.
                            totalCostPrice = totalCostPrice.add(skuPriceCost);
                            skuPriceCost = skuPriceCost.setScale(2, RoundingMode.HALF_UP);
                            String costPriceValue = costVo.getPriceCost().toPlainString();
                            if ("0E-8".equals(costPriceValue)) {
                                costPriceValue = "0.00000000";
                            }
                            // One bracketed entry per component (name, code, quantity, unit cost,
                            // total), each followed by a CRLF line break.
                            composeSkuCostDesc.append("[" + composeSkuDTO.getSkuName() + "(" + costVo.getPsCSkuEcode() + ") 数量 " + composeSkuDTO.getComposeNumber() + " 单个成本 " + costPriceValue + " 总成本 " + skuPriceCost + "] \r\n");
                        }
                    }
                }
                String costPriceValue = totalCostPrice.toPlainString();
                if ("0E-8".equals(costPriceValue)) {
                    costPriceValue = "0.00000000";
                }
                customerApprovalSkuExportDTO.setSgCostPriceStr(costPriceValue);
                customerApprovalSkuExportDTO.setSgCostPriceDesc(composeSkuCostDesc.toString());
                // Flags the row when this supply price is below the summed component cost.
                if (BigDecimalUtils.lessThan(customerApprovalSkuExportDTO.getSupplyPrice(), totalCostPrice)) {
                    customerApprovalSkuExportDTO.setClue("本次调价低于成本价");
                }
                causeDeptApprovalSku.setSgCostPrice(totalCostPrice);
                causeDeptApprovalSku.setGrossProfit(customerApprovalSkuExportDTO.getGrossProfit());
            } else if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(customerApprovalSkuExportDTO.getSkuCode())).findAny().orElse(null);
                if (sgBStorageCostVo != null) {
                    String s = sgBStorageCostVo.getPriceCost().toString();
                    // BigDecimal.toString renders a zero with scale 8 in scientific form as
                    // "0E-8", so that text is replaced by the plain eight-place zero for display.
                    if ("0E-8".equals(s)) {
                        s = "0.00000000";
                    }
                    customerApprovalSkuExportDTO.setSgCostPriceStr(s);
                    causeDeptApprovalSku.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                    causeDeptApprovalSku.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                    causeDeptApprovalSku.setGrossProfit(customerApprovalSkuExportDTO.getGrossProfit());
                    // Flags the row when this supply price is below the storage cost.
                    if (BigDecimalUtils.lessThan(customerApprovalSkuExportDTO.getSupplyPrice(), sgBStorageCostVo.getPriceCost())) {
                        customerApprovalSkuExportDTO.setClue("本次调价低于成本价");
                    }
                }

            }

            //供货价
            if (SupplyPriceTypeEnums.TWO.getCode().equals(causeDeptSupplyPriceApproval.getType())){
                SkuSupplyPrice pcSupplyPrice = skuSupplyPriceList.stream().filter(item -> item.getPsSkuId().equals(customerApprovalSkuExportDTO.getPsSkuId()) && SupplyPriceTypeEnums.ONE.getCode().equals(item.getType())).findAny().orElse(null);
                if (pcSupplyPrice != null){
                    customerApprovalSkuExportDTO.setPcSupplyPrice(pcSupplyPrice.getSupplyPrice());
                }

                SkuSupplyPrice dfSupplyPrice = skuSupplyPriceList.stream().filter(item -> item.getPsSkuId().equals(customerApprovalSkuExportDTO.getPsSkuId()) && SupplyPriceTypeEnums.TWO.getCode().equals(item.getType())).findAny().orElse(null);
                if (dfSupplyPrice != null){
                    customerApprovalSkuExportDTO.setDfSupplyPrice(dfSupplyPrice.getSupplyPrice());
                }
            }
        }

        // Each department is shown as "(name,code)", comma-joined. At 950 characters or more the
        // text is cut to the first 950 and a note points readers to the Excel sheet.
        String deptName = departments.stream().map(s -> "(" + s.getName() + "," + s.getCode() + ")").collect(Collectors.joining(","));
        if (deptName.length() >= 950) {
            String substring = deptName.substring(0, 950);
            deptName = substring + "...详情请查看excel";
        }

        //导出供应价数据到excel
        String excelurl = "";
        // The file name includes the form id, so different forms write different local files.
        String fileName = "事业部供货价审批单" + causeDeptSupplyPriceApproval.getId() + ".xls";
        String filePath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + fileName;
        try {
            String fileUrl = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME;
            FileUtil.mkdir(fileUrl);

            String templateUrl = fileUrl + "事业部供货价审批单模板.xls";
            // The template is cached in the operate directory and is downloaded only when that
            // file is missing.
            boolean exist = FileUtil.exist(templateUrl);
            if (!exist) {
                fileUploadUtil.downLoadFile(ConstantPropertiesUtil.DEPT_SUPPLY_PRICE_APPROVAL_URL, templateUrl);
            }

            TemplateExportParams params = new TemplateExportParams(templateUrl);
            Map<String, Object> map = Maps.newHashMap();
            // The template reads the rows under "list" and the department text under "name".
            map.put("list", customerApprovalSkuExportDTOS);
            // String.join with a single element just returns deptName unchanged.
            map.put("name", String.join("\n", deptName));

            Workbook book = ExcelExportUtil.exportExcel(params, map);

            // The stream is closed in finally, so a failed write still releases the file handle
            // before the error reaches the outer catch.
            FileOutputStream fo = new FileOutputStream(filePath);
            try {
                book.write(fo);
            } finally {
                fo.close();
            }

            //转换为外链
            excelurl = fileUploadUtil.uploadExcelFileXls("ps", filePath, PinyinUtil.getPinyin(user.getUserName()));

            //删除本地文件
            FileUtil.del(filePath);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in template download, fill, write or upload becomes
            // IllegalArgumentException, and save reports its message as a failed response.
            throw new IllegalArgumentException("事业部供货价审核文件生成失败failMsg" + e.getMessage());
        }
        //OA审批钉钉流程
        SupplyPriceDetailsDTO supplyPriceDetails = new SupplyPriceDetailsDTO();
        // Maps each export field to the column header OA shows. It is sent together with the rows
        // so the approval form can render the table.
        ApprovalTableKeyDTO approvalTableKeyDTO = ApprovalTableKeyDTO.builder().barCode("条码").clue("提示").counterPrice("专柜价").inDate("有效期")
                .brandName("商品品牌").categoryName("商品类目").remark("备注").skuCode("规格编码").skuName("规格名称").supplyPrice("本次调价").unitName("单位名称")
                .sgCostPriceStr("成本价").brandGrossProfitRate("品牌预算毛利率")
                .sgCostPriceDesc("组合商品毛利说明").customerPrice("商品建议客户售价").customerGrossProfit("客户毛利")
                .customerGrossProfitRate("客户毛利率").freightCost("运费成本").dfSupplyPrice("一件代发统一供货价").pcSupplyPrice("批采统一供货价")
                .customerPriceOrCounterPrice("客户建议价或专柜价").build();
        supplyPriceDetails.setSupplyPriceDetails(approvalTableKeyDTO);
        Map<String, Object> data = new HashMap<>();
        data.put("attach", excelurl);
        data.put("supplyPriceDetails", customerApprovalSkuExportDTOS);
        data.put("tableKeyJson", supplyPriceDetails);
        data.put("causeDeptName", deptName);
        data.put("remark", causeDeptSupplyPriceApproval.getRemark());

        // Distinct brand names are concatenated with no separator.
        String distinctBrandName = brands.stream().map(Brand::getName).distinct().collect(Collectors.joining());
        data.put("brandName", distinctBrandName);

        data.put("marketingPhoneList", salesmanVOS.stream().map(SalesmanVO::getPhone).collect(Collectors.joining(",")));

        // Passes the departments' dingding ids, comma-joined, to route the approval. save has
        // already refused to submit when any of them is empty.
        data.put("oaDingdingDeptIdList", StringUtils.join(departments.stream().map(OrgDepartment::getOaDingdingDeptId).toArray(), ","));
        data.put("dingDingDeptId", dingDingDeptId);
        data.put("phoneNumber", user.getPhoneNumber());

        // Type ONE only: the config entry PURCHASES_DEPT_ID names the internal-purchase
        // department. The OA option is "是" when a non-deleted link ties that department to this
        // form, otherwise "否".
        if (SupplyPriceTypeEnums.ONE.getCode().equals(causeDeptSupplyPriceApproval.getType())) {
            //内购事业部ID
            SystemConfigVO neiGouDeptId = mdmAdapter.queryBySystemConfigKeyCode("PURCHASES_DEPT_ID");
            // A missing config entry fails the submission through the assertion.
            Assert.notNull(neiGouDeptId, "内购事业部ID不能为空");

            List<PsCauseDeptApproval> psCauseDeptApprovals = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda()
                    .eq(PsCauseDeptApproval::getMdmCauseDeptId, Long.valueOf(neiGouDeptId.getValue()))
                    .eq(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, causeDeptSupplyPriceApproval.getId())
                    .eq(BaseDo::getIsDelete, Boolean.FALSE)
            );

            //钉钉审批选项：是否内购事业部
            if (CollUtil.isNotEmpty(psCauseDeptApprovals)) {
                data.put("isPurchasesDept", "是");
            } else {
                data.put("isPurchasesDept", "否");
            }
        }

        //模板名称
        String templateName = SupplyPriceTypeEnums.ONE.getCode().equals(causeDeptSupplyPriceApproval.getType()) ? "CAUSE_DEPT_SUPPLY_PRICE" : "CAUSE_DEPT_SUPPLY_PRICE_WHOLESALE";

        //返回流程ID
        return oaAdapter.createOaProcessV2(JSON.toJSONString(data), templateName);
    }

    /**
     * 保存审批单备注
     *
     * @param psCauseDeptSupplyPriceApproval
     */
    private void saveApprovalRemark(PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval, SaveCauseDeptSupplyPriceApprovalDTO saveCauseDeptSupplyPriceApprovalDTO) {
        // Updates the header remark and the update system fields.
        // psCauseDeptApprovalSkuBiz.saveRemark builds the line entities carrying the request's
        // remarks, and both are persisted together.
        psCauseDeptSupplyPriceApproval.setRemark(saveCauseDeptSupplyPriceApprovalDTO.getRemark());
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCauseDeptSupplyPriceApproval);

        List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = psCauseDeptApprovalSkuBiz.saveRemark(saveCauseDeptSupplyPriceApprovalDTO);


        psCauseDeptSupplyPriceApprovalService.saveApprovalRemark(psCauseDeptSupplyPriceApproval, psCauseDeptApprovalSkuList);
    }

    /**
     * 校验事业部参数
     *
     * @param causeDeptIdList
     */
    private List<OrgDepartment> checkCauseDeptParam(List<Long> causeDeptIdList) {


        // Both assertions must hold: some department is found, and the count found equals the
        // count of ids sent. Example: three ids with two departments found fails the second
        // assertion.
        List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(causeDeptIdList, null, null);
        Assert.isTrue(CollUtil.isNotEmpty(orgDepartments), "部门不存在");
        Assert.isTrue(causeDeptIdList.size() == orgDepartments.size(), "查无部门");
        return orgDepartments;
    }


    /**
     * 检验供货价明细参数
     *
     * @param causeDeptSupplyPriceApprovalDTO
     */
    private List<SupplyPriceApprovalCheckDTO> checkSupplyPriceParam(SaveCauseDeptSupplyPriceApprovalDTO causeDeptSupplyPriceApprovalDTO, List<OrgDepartment> orgDepartments) {
        //校验商品明细
        List<SaveCauseDeptSkuSupplyPriceDTO> deptSkuSupplyPriceList = causeDeptSupplyPriceApprovalDTO.getCauseDeptSkuSupplyPriceList();
        // An empty line list stops the save with an IllegalArgumentException.
        Assert.isTrue(CollUtil.isNotEmpty(deptSkuSupplyPriceList), "商品明细不能为空");

        // On an edit, a form in approval or approved skips every line check and returns no
        // conflicts, which matches the remark-only path in save.
        if (causeDeptSupplyPriceApprovalDTO.getId() != null) {
            PsCauseDeptSupplyPriceApproval causeDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getById(causeDeptSupplyPriceApprovalDTO.getId());
            Assert.notNull(causeDeptSupplyPriceApproval, "审批单不存在");

            if (CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue().equals(causeDeptSupplyPriceApproval.getStatus()) ||
                    CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL.getValue().equals(causeDeptSupplyPriceApproval.getStatus())
            ) {
                return CollUtil.newArrayList();
            }
        }

        List<Long> skuIdList = deptSkuSupplyPriceList.stream().map(SaveCauseDeptSkuSupplyPriceDTO::getPsSkuId).collect(Collectors.toList());
        // Only enabled SKUs are returned, so a disabled SKU fails the same assertion as a missing
        // one.
        List<Sku> skuList = skuService.selectByStatus(skuIdList, StatusEnums.ENABLED.getCode());
        for (SaveCauseDeptSkuSupplyPriceDTO dto : deptSkuSupplyPriceList) {
            Sku sku = skuList.stream().filter(s -> dto.getPsSkuId().equals(s.getId())).findAny().orElse(null);
            Assert.notNull(sku, dto.getPsSkuId() + "sku不存在或未启用");
            // The supply price must be strictly greater than zero.
            Assert.isTrue(BigDecimalUtils.greaterThan(dto.getSupplyPrice(), new BigDecimal(0)), sku.getName() + " 供货价必须大于0");
            // Both times are rewritten in place on the request lines, and these values are the
            // ones saved later. A 15:30 effective time becomes 00:00:00 of that day, and any
            // invalid time becomes 23:59:59 of its day.
            dto.setEffectiveTime(DateUtil.parse(DateUtil.format(dto.getEffectiveTime(), "yyyy-MM-dd 00:00:00")));
            dto.setInvalidTime(DateUtil.parse(DateUtil.format(dto.getInvalidTime(), "yyyy-MM-dd 23:59:59")));
            // The effective time is compared with the start of today, so today itself is accepted.
            // The invalid time must be strictly later than the effective time.
            Assert.isTrue(dto.getEffectiveTime().getTime() >= DateUtil.beginOfDay(new Date()).getTime(), sku.getName() + " 供货价生效时间必须大于当前时间");
            Assert.isTrue(dto.getInvalidTime().getTime() > dto.getEffectiveTime().getTime(), sku.getName() + " 供货价失效时间必须大于生效时间");
        }

        // The last argument is null, so checkSupplyPriceValidity runs in request mode and expands
        // the lines per department.
        return this.checkSupplyPriceValidity(causeDeptSupplyPriceApprovalDTO.getMdmCauseDeptIdList(), causeDeptSupplyPriceApprovalDTO.getType(), skuIdList, skuList, orgDepartments, causeDeptSupplyPriceApprovalDTO.getId(), deptSkuSupplyPriceList, null);
    }

    /**
     * 检验供货价明细时间段是否重叠
     *
     * @param mdmCauseDeptIdList              //事业部ID列表
     * @param type                            //供货价类型
     * @param skuIdList                       //商品ID列表
     * @param skuList                         //商品
     * @param causeDeptSupplyPriceApprovalId
     * @Param deptSkuSupplyPriceList
     */
    public List<SupplyPriceApprovalCheckDTO> checkSupplyPriceValidity(List<Long> mdmCauseDeptIdList, String type, List<Long> skuIdList, List<Sku> skuList, List<OrgDepartment> orgDepartments, Long causeDeptSupplyPriceApprovalId, List<SaveCauseDeptSkuSupplyPriceDTO> deptSkuSupplyPriceList, List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceArrayList) {

        // Collects conflicts in two passes over (department, SKU) groups: first against pending
        // division prices, then against lines of other approval forms. When
        // psCauseDeptSkuSupplyPriceArrayList has rows, those rows are checked and reported per row
        // id. Otherwise the request lines are expanded per department and conflicts are reported
        // per department, then merged per SKU.
        List<SupplyPriceApprovalCheckDTO> msg = new ArrayList<>();

        //查询待生效的事业部供货价
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPrices = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                .in(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId, mdmCauseDeptIdList)
                .in(PsCauseDeptSkuSupplyPrice::getPsSkuId, skuIdList)
                .eq(PsCauseDeptSkuSupplyPrice::getType, type)
                .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue())
        );

        //同步过来的数据进行规则校验
        if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceArrayList)) {
            // Synced mode: the given rows join the pending ones as they are.
            psCauseDeptSkuSupplyPrices.addAll(psCauseDeptSkuSupplyPriceArrayList);
        } else {
            //按事业部拼装明细
            for (Long id : mdmCauseDeptIdList) {
                for (SaveCauseDeptSkuSupplyPriceDTO deptSkuSupplyPriceDTO : deptSkuSupplyPriceList) {
                    PsCauseDeptSkuSupplyPrice psCauseDeptSkuSupplyPrice = new PsCauseDeptSkuSupplyPrice();
                    psCauseDeptSkuSupplyPrice.setMdmCauseDeptId(id);
                    BeanConvertUtil.copyProperties(deptSkuSupplyPriceDTO, psCauseDeptSkuSupplyPrice);
                    psCauseDeptSkuSupplyPrices.add(psCauseDeptSkuSupplyPrice);
                }
            }
        }
        //按事业部和商品分组
        Map<String, List<PsCauseDeptSkuSupplyPrice>> map = psCauseDeptSkuSupplyPrices.stream().collect(Collectors.groupingBy(v -> v.getMdmCauseDeptId() + "_" + v.getPsSkuId()));

        //循环拼装数据 比较数据
        for (Map.Entry<String, List<PsCauseDeptSkuSupplyPrice>> longListEntry : map.entrySet()) {
            List<PsCauseDeptSkuSupplyPrice> deptSkuSupplyPrices = longListEntry.getValue();

            if (deptSkuSupplyPrices.size() > 1) {
                //同一时间失效或者生效的数据进行比较
                List<String> dateList = new ArrayList<>();
                for (PsCauseDeptSkuSupplyPrice saveCustomerSkuSupplyPriceDTO : deptSkuSupplyPrices) {
                    // Each entry becomes a "start/end" string. TimeSlotUtil.overlapping decides
                    // whether any two of them intersect.
                    dateList.add(DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getEffectiveTime()) + "/" + DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getInvalidTime()));
                }
                String key = longListEntry.getKey();
                // The SKU is looked up from the first entry of the group, since every entry in a
                // group shares the same SKU id.
                Sku sku = skuList.stream().filter(s -> deptSkuSupplyPrices.get(0).getPsSkuId().equals(s.getId())).findAny().orElse(null);

                List<Long> idList = CollUtil.newArrayList();
                // In synced mode, idList keeps the ids of the group's entries that came from the
                // synced rows, so the conflict is pinned to those rows. In request mode it stays
                // empty.
                if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceArrayList)) {
                    List<Long> ids = deptSkuSupplyPrices.stream().map(BaseDo::getId).collect(Collectors.toList());

                    idList = psCauseDeptSkuSupplyPriceArrayList.stream().filter(item -> ids.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
                }

                getFailMsg(msg, key, sku, orgDepartments, dateList, idList);
            }
        }

        List<PsCauseDeptApprovalSkuDTO> psCauseDeptApprovalSkuDTOS = new ArrayList<>();
        if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceArrayList)) {
            // Second pass, synced mode: the synced rows themselves are the candidates.
            psCauseDeptApprovalSkuDTOS = BeanConvertUtil.convertList(psCauseDeptSkuSupplyPriceArrayList, PsCauseDeptApprovalSkuDTO.class);
        } else {
            // Second pass, request mode: the same department × line expansion as in the first
            // pass.
            for (Long id : mdmCauseDeptIdList) {
                for (SaveCauseDeptSkuSupplyPriceDTO deptSkuSupplyPriceDTO : deptSkuSupplyPriceList) {
                    PsCauseDeptApprovalSkuDTO psCauseDeptApprovalSkuDTO = new PsCauseDeptApprovalSkuDTO();
                    psCauseDeptApprovalSkuDTO.setMdmCauseDeptId(id);
                    BeanConvertUtil.copyProperties(deptSkuSupplyPriceDTO, psCauseDeptApprovalSkuDTO);
                    psCauseDeptApprovalSkuDTOS.add(psCauseDeptApprovalSkuDTO);
                }
            }
        }
        //查询其他审批单中相同sku、事业部、类型的明细
        List<PsCauseDeptApprovalSkuDTO> psCustomerApprovalSkuList = causeDeptApprovalSkuService.selectApprovalSku(causeDeptSupplyPriceApprovalId, skuIdList, mdmCauseDeptIdList, type);
        psCauseDeptApprovalSkuDTOS.addAll(psCustomerApprovalSkuList);

        //按事业部和商品分组
        Map<String, List<PsCauseDeptApprovalSkuDTO>> skuMap = psCauseDeptApprovalSkuDTOS.stream().collect(Collectors.groupingBy(v -> v.getMdmCauseDeptId() + "_" + v.getPsSkuId()));
        // Grouping and overlap reporting repeat the first pass, now against lines on approval
        // forms.
        for (Map.Entry<String, List<PsCauseDeptApprovalSkuDTO>> longListEntry : skuMap.entrySet()) {
            List<PsCauseDeptApprovalSkuDTO> psCustomerSkuSupplyPrices = longListEntry.getValue();

            if (psCustomerSkuSupplyPrices.size() > 1) {
                //同一时间失效或者生效的数据进行比较
                List<String> dateList = new ArrayList<>();
                for (PsCauseDeptApprovalSkuDTO saveCustomerSkuSupplyPriceDTO : psCustomerSkuSupplyPrices) {
                    dateList.add(DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getEffectiveTime()) + "/" + DateUtil.formatDateTime(saveCustomerSkuSupplyPriceDTO.getInvalidTime()));
                }
                String key = longListEntry.getKey();
                Sku sku = skuList.stream().filter(s -> psCustomerSkuSupplyPrices.get(0).getPsSkuId().equals(s.getId())).findAny().orElse(null);


                List<Long> idList = CollUtil.newArrayList();
                if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceArrayList)) {
                    List<Long> ids = psCustomerSkuSupplyPrices.stream().map(PsCauseDeptApprovalSkuDTO::getId).collect(Collectors.toList());

                    idList = psCauseDeptSkuSupplyPriceArrayList.stream().filter(item -> ids.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
                }

                getFailMsg(msg, key, sku, orgDepartments, dateList, idList);
            }
        }

        // Request mode only: messages are merged per SKU, and their distinct department names are
        // concatenated without separator. Example: SKU 7 conflicting in departments A and B yields
        // one entry named "AB". Synced mode returns the unmerged list.
        if (CollUtil.isNotEmpty(msg) && CollUtil.isEmpty(psCauseDeptSkuSupplyPriceArrayList)) {
            Map<Long, List<SupplyPriceApprovalCheckDTO>> msgMap = msg.stream().collect(Collectors.groupingBy(SupplyPriceApprovalCheckDTO::getSkuId));
            List<SupplyPriceApprovalCheckDTO> dtoList = CollUtil.newArrayList();
            for (Map.Entry<Long, List<SupplyPriceApprovalCheckDTO>> longListEntry : msgMap.entrySet()) {
                SupplyPriceApprovalCheckDTO customerSupplyPriceApprovalCheckDTO = new SupplyPriceApprovalCheckDTO();
                customerSupplyPriceApprovalCheckDTO.setSkuId(longListEntry.getKey());
                customerSupplyPriceApprovalCheckDTO.setName(longListEntry.getValue().stream().map(SupplyPriceApprovalCheckDTO::getName).distinct().collect(Collectors.joining()));
                dtoList.add(customerSupplyPriceApprovalCheckDTO);
            }
            return dtoList;
        }
        return msg;
    }

    private void getFailMsg(List<SupplyPriceApprovalCheckDTO> msg, String key, Sku sku, List<OrgDepartment> orgDepartments, List<String> dateList, List<Long> idList) {
        // Adds nothing when the group's slots do not overlap.
        if (TimeSlotUtil.overlapping(dateList)) {
            // The department id is the text before the first underscore. Example: key "12_34"
            // gives department 12.
            String deptId = key.substring(0, key.indexOf("_"));
            OrgDepartment orgDepartment = orgDepartments.stream().filter(s -> s.getId().equals(Long.valueOf(deptId))).findAny().orElse(null);

            // Synced mode adds one message per conflicting row id. Request mode adds a single
            // message whose id is the department id and whose name is that department's name when
            // it was among the checked departments.
            if (CollUtil.isNotEmpty(idList)) {
                for (Long id : idList) {
                    SupplyPriceApprovalCheckDTO customerSupplyPriceApprovalCheckDTO = new SupplyPriceApprovalCheckDTO();
                    customerSupplyPriceApprovalCheckDTO.setId(id);
                    customerSupplyPriceApprovalCheckDTO.setSkuId(sku.getId());
                    msg.add(customerSupplyPriceApprovalCheckDTO);
                }
            } else {
                SupplyPriceApprovalCheckDTO customerSupplyPriceApprovalCheckDTO = new SupplyPriceApprovalCheckDTO();
                customerSupplyPriceApprovalCheckDTO.setSkuId(sku.getId());

                customerSupplyPriceApprovalCheckDTO.setId(Long.valueOf(deptId));
                if (orgDepartment != null) {
                    customerSupplyPriceApprovalCheckDTO.setName(orgDepartment.getName());
                }
                msg.add(customerSupplyPriceApprovalCheckDTO);
            }
        }
    }

    /**
     * 批量删除审批单
     *
     * @param request
     */
    public void removeBatchApproval(ApiRequest<List<Long>> request) {
        List<Long> approvalIds = request.getJsonData();
        // An empty id list is rejected before any lookup.
        Assert.isTrue(CollUtil.isNotEmpty(approvalIds), "审批单id不能为空");

        List<PsCauseDeptSupplyPriceApproval> psCauseDeptSupplyPriceApprovals = new ArrayList<>();

        List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuArrayList = new ArrayList<>();
        List<PsCauseDeptApproval> psCauseDeptApprovals = new ArrayList<>();
        // Every form is checked before anything is removed. One missing form, or one not in
        // TO_SUBMIT or APPROVAL_REJECT, aborts the whole batch.
        for (Long approvalId : approvalIds) {
            PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getById(approvalId);
            Assert.notNull(psCauseDeptSupplyPriceApproval, approvalId + " 申请单不存在");

            Assert.isTrue(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue().equals(psCauseDeptSupplyPriceApproval.getStatus())
                    || CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_REJECT.getValue().equals(psCauseDeptSupplyPriceApproval.getStatus()), "审批单为待提交或审批驳回才可删除");

            psCauseDeptSupplyPriceApprovals.add(psCauseDeptSupplyPriceApproval);
            // Gathers each form's lines and department links, so the service call below removes
            // them along with the headers.
            List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = causeDeptApprovalSkuService.list(new QueryWrapper<PsCauseDeptApprovalSku>().lambda().eq(PsCauseDeptApprovalSku::getPsCauseDeptSupplyPriceApprovalId, approvalId));
            psCauseDeptApprovalSkuArrayList.addAll(psCauseDeptApprovalSkuList);
            List<PsCauseDeptApproval> psCustomerApprovalList = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda().eq(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, approvalId));
            psCauseDeptApprovals.addAll(psCustomerApprovalList);
        }

        psCauseDeptSupplyPriceApprovalService.removeBatchApproval(psCauseDeptSupplyPriceApprovals, psCauseDeptApprovalSkuArrayList, psCauseDeptApprovals);
    }

    /**
     * 事业部供货价审批单详情
     *
     * @param request
     * @return
     */
    public CauseDeptSupplyPriceApprovalDTO selectApprovalDetails(ApiRequest<Void> request) {

        // A data id of -1 is treated as "no id given".
        Assert.isTrue(request.getDataId() != -1, "审批单id不能为空");

        PsCauseDeptSupplyPriceApproval causeDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getById(request.getDataId());
        Assert.notNull(causeDeptSupplyPriceApproval, "审批单不存在");

        CauseDeptSupplyPriceApprovalDTO causeDeptSupplyPriceApprovalDTO = new CauseDeptSupplyPriceApprovalDTO();
        BeanConvertUtil.copyProperties(causeDeptSupplyPriceApproval, causeDeptSupplyPriceApprovalDTO);

        // Loads the departments linked to the form and returns them with the copied header fields.
        List<Long> mdmCauseDeptIdList = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda().eq(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, causeDeptSupplyPriceApproval.getId()))
                .stream().map(PsCauseDeptApproval::getMdmCauseDeptId).collect(Collectors.toList());


        List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(mdmCauseDeptIdList, null, null);

        List<CauseDeptDTO> causeDeptDTOS = BeanConvertUtil.convertList(orgDepartments, CauseDeptDTO.class);
        causeDeptSupplyPriceApprovalDTO.setCauseDeptList(causeDeptDTOS);

        return causeDeptSupplyPriceApprovalDTO;
    }

    /**
     * 查询审批单明细
     *
     * @param request
     * @return
     */
    public List<CustomerApprovalSkuDTO> selectApprovalSkuList(ApiRequest<QuerySkuSupplyPriceDTO> request) {
        // Returns the matching lines with prices at two decimals, comma-joined bar codes, and
        // storage cost from selectCostByWarehoseAndSku. An empty result returns a new empty list
        // without any lookups.
        List<CustomerApprovalSkuDTO> customerApprovalSkuDTOS = psCauseDeptApprovalSkuService.selectApprovalSkuList(request.getJsonData());

        if (CollUtil.isEmpty(customerApprovalSkuDTOS)) {
            return CollUtil.newArrayList();
        }
        List<Long> skuIds = customerApprovalSkuDTOS.stream().map(CustomerApprovalSkuDTO::getPsSkuId).collect(Collectors.toList());
        List<String> skuCodeList = customerApprovalSkuDTOS.stream().map(CustomerApprovalSkuDTO::getSkuCode).collect(Collectors.toList());

        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
        //查询仓储成本价
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);

        for (CustomerApprovalSkuDTO dto : customerApprovalSkuDTOS) {
            dto.setCounterPrice(BigDecimalUtils.convert(dto.getCounterPrice(), 2));
            dto.setSupplyPrice(BigDecimalUtils.convert(dto.getSupplyPrice(), 2));
            //有，则取值
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(dto.getPsSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    dto.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }

            }
            // Lines whose SKU code has no cost record keep sgCostPrice unset.
            if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(dto.getSkuCode())).findAny().ifPresent(sgBStorageCostVo -> {
                    dto.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                });
            }
        }

        return customerApprovalSkuDTOS;
    }

    /**
     * 分页查询事业部供货价审批单
     *
     * @param request
     * @return
     */
    public Page<CauseDeptApprovalDTO> selectApprovalPage(ApiRequest<SpuQueryDTO> request) {

        SpuQueryDTO queryDTO = request.getJsonData();

        // The skuBiz calls rewrite the query's SKU-related filters before the page query uses it.
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);

        //根据部门名称或者部门编码筛选申请单ID
        if (StrUtil.isNotBlank(queryDTO.getCauseDeptName()) || StrUtil.isNotBlank(queryDTO.getCauseDeptCode())) {
            List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(null, queryDTO.getCauseDeptName(), queryDTO.getCauseDeptCode());
            if (CollUtil.isEmpty(orgDepartments)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            List<Long> cusIds = orgDepartments.stream().map(OrgDepartment::getId).collect(Collectors.toList());
            List<Long> approvalIds = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda()
                    .in(PsCauseDeptApproval::getMdmCauseDeptId, cusIds)).stream().map(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId).distinct().collect(Collectors.toList());
            if (CollUtil.isEmpty(approvalIds)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            queryDTO.setPsCauseDeptApprovalIds(approvalIds);
        }


        // Queries the page of forms with the filters set above.
        Page<CauseDeptApprovalDTO> page = psCauseDeptSupplyPriceApprovalService.selectApprovalPage(queryDTO);
        List<CauseDeptApprovalDTO> records = page.getRecords();
        if (CollUtil.isEmpty(records)) {
            return page;
        }

        // Links, lines, SKUs and departments are loaded once for the whole page and matched in
        // memory per record.
        List<Long> ids = records.stream().map(CauseDeptApprovalDTO::getId).collect(Collectors.toList());

        List<PsCauseDeptApproval> psCustomerApprovals = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda()
                .in(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, ids));

        //所有部门
        List<Long> mdmCauseDeptIds = psCustomerApprovals.stream().map(PsCauseDeptApproval::getMdmCauseDeptId).distinct().collect(Collectors.toList());

        List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = psCauseDeptApprovalSkuService.list(new QueryWrapper<PsCauseDeptApprovalSku>().lambda()
                .in(PsCauseDeptApprovalSku::getPsCauseDeptSupplyPriceApprovalId, ids)
                .eq(BaseDo::getIsDelete, Boolean.FALSE)
        );

        List<Long> skuIds = psCauseDeptApprovalSkuList.stream().map(PsCauseDeptApprovalSku::getPsSkuId).distinct().collect(Collectors.toList());
        InteriorSkuDTO spuQueryDTO = new InteriorSkuDTO();
        spuQueryDTO.setSkuIdList(skuIds);
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuBiz.selectSkuList(spuQueryDTO);

        //部门
        List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(mdmCauseDeptIds, null, null);


        // Each record gets its departments as "name(code)" and its distinct brands as
        // "name(code)", both comma-joined, taken from the SKUs on its non-deleted lines.
        for (CauseDeptApprovalDTO dto : page.getRecords()) {
            List<Long> cusCustomerIds = psCustomerApprovals.stream().filter(s -> s.getPsCauseDeptSupplyPriceApprovalId().equals(dto.getId())).map(PsCauseDeptApproval::getMdmCauseDeptId).toList();
            List<OrgDepartment> departments = orgDepartments.stream().filter(s -> cusCustomerIds.contains(s.getId())).toList();
            dto.setCauseDeptName(departments.stream().map(s -> s.getName() + "(" + s.getCode() + ")").collect(Collectors.joining(",")));

            List<PsCauseDeptApprovalSku> causeDeptApprovalSkuList = psCauseDeptApprovalSkuList.stream().filter(item -> item.getPsCauseDeptSupplyPriceApprovalId().equals(dto.getId())).toList();

            List<Long> skuIdList = causeDeptApprovalSkuList.stream().map(PsCauseDeptApprovalSku::getPsSkuId).distinct().toList();

            List<QueryInteriorSkuDTO> queryInteriorSkuDTOList = queryInteriorSkuDTOS.stream().filter(item -> skuIdList.contains(item.getSkuId())).toList();

            List<String> brandNameList = new ArrayList<>();
            for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList){
                String brandInfo = queryInteriorSkuDTO.getPsBrandName() + "(" + queryInteriorSkuDTO.getBrandCode() + ")";
                if (!brandNameList.contains(brandInfo)){
                    brandNameList.add(brandInfo);
                }
            }

            dto.setPsBrandName(String.join(",", brandNameList));
        }

        return page;
    }

    /**
     * 查询审批单数量
     *
     * @param request
     * @return
     */
    public TableCountDTO selectTableSum(ApiRequest<SpuQueryDTO> request) {

        SpuQueryDTO queryDTO = request.getJsonData();
        TableCountDTO tableSumDTO = new TableCountDTO();
        // Status is cleared so the counts are not limited by the status tab the user is viewing.
        queryDTO.setStatus(null);

        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        //根据部门名称或者部门编码筛选申请单ID
        if (StrUtil.isNotBlank(queryDTO.getCauseDeptName()) || StrUtil.isNotBlank(queryDTO.getCauseDeptCode())) {
            // The same department filter as selectApprovalPage. An empty lookup returns the DTO
            // with no counts set.
            List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(null, queryDTO.getCauseDeptName(), queryDTO.getCauseDeptCode());
            if (CollUtil.isEmpty(orgDepartments)) {
                return tableSumDTO;
            }
            List<Long> cusIds = orgDepartments.stream().map(OrgDepartment::getId).collect(Collectors.toList());
            List<Long> approvalIds = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda()
                    .in(PsCauseDeptApproval::getMdmCauseDeptId, cusIds)).stream().map(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId).distinct().collect(Collectors.toList());
            if (CollUtil.isEmpty(approvalIds)) {
                return tableSumDTO;
            }
            queryDTO.setPsCauseDeptApprovalIds(approvalIds);
        }

        TableCountDTO sumDTO = psCauseDeptSupplyPriceApprovalService.selectApprovalList(queryDTO);

        // Each count is returned as text, capped for the tab badge.
        tableSumDTO.setFirstTableNum(covertCount(sumDTO.getFirstTableNumL()));
        tableSumDTO.setSecondTableNum(covertCount(sumDTO.getSecondTableNumL()));
        tableSumDTO.setThirdTableNum(covertCount(sumDTO.getThirdTableNumL()));

        return tableSumDTO;
    }

    /**
     * 转换tag小标查询数量
     *
     * @param count
     * @return
     */
    public String covertCount(Long count) {
        // Values above 9999 show as "9999+". Example: 12000 gives "9999+" and 9999 gives "9999".
        if (count > 9999L) {
            return "9999+";
        }
        return String.valueOf(count);
    }

    /**
     * 撤回审批单
     *
     * @param request
     */
    public void cancelApproval(ApiRequest<Void> request) {
        long dataId = request.getDataId();
        // A data id of -1 is treated as "no id given".
        Assert.isTrue(dataId != -1, "审批单id不能为空");
        PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getById(dataId);
        Assert.notNull(psCauseDeptSupplyPriceApproval, "审批单不能为空");

        // Only a form in APPROVAL_ING can be withdrawn.
        Assert.isTrue(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue().equals(psCauseDeptSupplyPriceApproval.getStatus()), "审批单不是审核中状态");

        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        //撤回oa审批
        ApiResponse apiResponse = oaAdapter.terminateWorkFlow(psCauseDeptSupplyPriceApproval.getOaId(), JSON.toJSONString(user));
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        // Returning to TO_SUBMIT lets save edit and resubmit the form, and lets
        // removeBatchApproval delete it.
        psCauseDeptSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue());
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCauseDeptSupplyPriceApproval);
        psCauseDeptSupplyPriceApprovalService.updateById(psCauseDeptSupplyPriceApproval);

        InnerLog.addLog(psCauseDeptSupplyPriceApproval.getId(), "事业部供货价审批单撤销",(SupplyPriceTypeEnums.ONE.getCode().equals(psCauseDeptSupplyPriceApproval.getType())) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "事业部供货价审批单撤销");
    }


}
