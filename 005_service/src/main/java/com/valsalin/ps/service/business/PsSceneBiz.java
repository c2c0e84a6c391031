/*
 * Manages scenes and the type rows each scene owns: paging them, looking them up by code, and
 * inserting or updating a scene together with its rows. A type row either has a null brand
 * classify and carries an spu classify and sku type pair, or it carries only a brand classify
 * string. Insert and update first merge both kinds into one list. They then stamp the system
 * fields, parent id and fresh ids on every row and pass the scene and its rows to the repository
 * in one call. getByCode and getBySpu reuse queryList and read only its first record.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.ps.api.model.vo.PsSceneTypeVO;
import com.valsalin.ps.api.model.vo.PsSceneVO;
import com.valsalin.ps.dao.repository.PsSceneService;
import com.valsalin.ps.dao.repository.PsSceneTypeService;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.scene.PsSceneDTO;
import com.valsalin.ps.model.dto.scene.PsSceneQueryDTO;
import com.valsalin.ps.model.dto.scene.PsSceneTypeDTO;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.model.entity.scene.PsSceneType;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 场景 业务实现类
 * </p>
 */
@Service
public class PsSceneBiz {

	@Autowired
	private PsSceneService psSceneService;

	@Autowired
	private PsSceneTypeService psSceneTypeService;

	@Autowired
	private BaseDaoInitialService baseDaoInitialService;

	@Autowired
	private IdSequenceGenerator idSequence;

	@Autowired
	private DistributedSequenceGenerator distributedSequenceGenerator;

	@Autowired
	private DictRedisRepository dictRedisRepository;


	/**
	 * The name is matched with LIKE and the code exactly, and each filter is dropped when its
	 * value is blank. Type rows for all scenes on the page are then fetched in two queries, split
	 * on whether brandClassify is null, and matched to each DTO in memory.
	 */
	public Page<PsSceneDTO> queryList(PsSceneQueryDTO queryDTO) {
		Page<PsScene> pageQuery = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
		Page<PsScene> page = psSceneService.page(pageQuery, Wrappers.<PsScene>lambdaQuery()
				.like(CharSequenceUtil.isNotBlank(queryDTO.getSceneName()),PsScene::getSceneName, queryDTO.getSceneName())
				.eq(CharSequenceUtil.isNotBlank(queryDTO.getCode()), PsScene::getCode, queryDTO.getCode())
		);
		List<PsScene> records = page.getRecords();
		Page<PsSceneDTO> psSceneDTOPage = BeanConvertUtil.convertPage(page, PsSceneDTO.class);
		List<PsSceneDTO> sceneDTOS = psSceneDTOPage.getRecords();
		// The child queries run only when the page has rows, so an empty id list is never passed
		// to IN.
		if (CollUtil.isNotEmpty(records)) {
			List<Long> ids = records.stream().map(BaseDo::getId).collect(Collectors.toList());
			List<PsSceneType> list = psSceneTypeService.list(Wrappers.<PsSceneType>lambdaQuery().in(PsSceneType::getPsSceneId, ids).isNull(PsSceneType::getBrandClassify));
			List<PsSceneType> brandClassifyList = psSceneTypeService.list(Wrappers.<PsSceneType>lambdaQuery().in(PsSceneType::getPsSceneId, ids).isNotNull(PsSceneType::getBrandClassify));
			// Both child lists are filled for every scene on the page, even when no scene on the
			// page has a plain type row.
			if (CollUtil.isNotEmpty(sceneDTOS)) {
				for (PsSceneDTO sceneDTO : sceneDTOS) {
					ArrayList<PsSceneTypeDTO> typeList = Lists.newArrayList();
					for (PsSceneType sceneType : list) {
						if (sceneDTO.getId().equals(sceneType.getPsSceneId())) {
							PsSceneTypeDTO typeDTO = new PsSceneTypeDTO();
							BeanConvertUtil.copyProperties(sceneType, typeDTO);
							typeList.add(typeDTO);
						}
					}
					sceneDTO.setSceneTypeList(typeList);
					// The brand list keeps only the brand strings, not the rows. ObjectUtil.equal
					// compares the ids without throwing on a null scene id.
					sceneDTO.setBrandClassifyList(brandClassifyList.stream().filter(item -> ObjectUtil.equal(item.getPsSceneId(), sceneDTO.getId())).map(PsSceneType::getBrandClassify).collect(Collectors.toList()));
				}
			}
		}
		return psSceneDTOPage;
	}

	/**
	 * Every type row, including rows copied from DTOs that already exist, receives insert system
	 * values and a newly generated id, so the repository gets them as new rows.
	 */
	public void updateScene(PsSceneDTO sceneDTO) {
		PsScene psScene = new PsScene();
		BeanConvertUtil.copyProperties(sceneDTO, psScene);
		baseDaoInitialService.initialUpdateBaseDaoSystemValue(psScene);
		List<PsSceneTypeDTO> sceneTypeVOList = sceneDTO.getSceneTypeList();
		List<PsSceneType> psSceneTypes = BeanConvertUtil.convertList(sceneTypeVOList, PsSceneType.class);
		// Brand entries become extra rows with only brandClassify set, which is what the isNotNull
		// split in queryList relies on to tell the two kinds apart.
		if (CollUtil.isNotEmpty(sceneDTO.getBrandClassifyList())) {
			for (String brandClassify : sceneDTO.getBrandClassifyList()) {
				PsSceneType psSceneType = new PsSceneType();
				psSceneType.setBrandClassify(brandClassify);
				psSceneTypes.add(psSceneType);
			}
		}
		if (CollUtil.isNotEmpty(psSceneTypes)) {
			// The parent id comes from the id copied off the DTO, so the DTO must carry the
			// existing scene's id.
			Long id = psScene.getId();
			psSceneTypes.forEach(psSceneType -> {
				baseDaoInitialService.initialInsertBaseDaoSystemValue(psSceneType);
				psSceneType.setPsSceneId(id);
				psSceneType.setId(idSequence.generateId(PsSceneType.class));
			});
		}
		psSceneService.updateScene(psScene, psSceneTypes);
	}

	/**
	 * Builds a scene with a fresh id, an unused code and insert system values, and returns it
	 * without saving it.
	 */
	public PsScene covertSave(String sceneName) {
		PsScene psScene = new PsScene();
		Long id = idSequence.generateId(PsScene.class);
		psScene.setId(id);
		psScene.setCode(getPsSceneCode());
		psScene.setSceneName(sceneName);
		baseDaoInitialService.initialInsertBaseDaoSystemValue(psScene);
		return psScene;
	}

	public void insertScene(PsSceneVO sceneVO) {
		PsScene psScene = new PsScene();
		BeanConvertUtil.copyProperties(sceneVO, psScene);
		// The id is generated before the child rows are prepared so that each row can point to its
		// parent.
		Long id = idSequence.generateId(PsScene.class);
		psScene.setId(id);
		psScene.setCode(getPsSceneCode());
		baseDaoInitialService.initialInsertBaseDaoSystemValue(psScene);
		List<PsSceneTypeVO> sceneTypeVOList = sceneVO.getSceneTypeList();
		List<PsSceneType> psSceneTypes = BeanConvertUtil.convertList(sceneTypeVOList, PsSceneType.class);
		if (CollUtil.isNotEmpty(sceneVO.getBrandClassifyList())) {
			for (String brandClassify : sceneVO.getBrandClassifyList()) {
				PsSceneType psSceneType = new PsSceneType();
				psSceneType.setBrandClassify(brandClassify);
				psSceneTypes.add(psSceneType);
			}
		}
		if (CollUtil.isNotEmpty(psSceneTypes)) {
			psSceneTypes.forEach(psSceneType -> {
				baseDaoInitialService.initialInsertBaseDaoSystemValue(psSceneType);
				psSceneType.setPsSceneId(id);
				psSceneType.setId(idSequence.generateId(PsSceneType.class));
			});
		}
		psSceneService.insertScene(psScene, psSceneTypes);
	}

	/**
	 * 获取编码，跳过已被占用的编码
	 */
	private String getPsSceneCode() {
		SequenceInfo sequenceInfo = new SequenceInfo();
		sequenceInfo.setName("ps_scene");
		// The sequence number is formatted to at least three digits, so 7 becomes "007" while 1234
		// stays "1234". Numbers run from 1 up to 999999 in steps of 1.
		sequenceInfo.setSequenceRegex("[[${#numbers.formatInteger(sn,3)}]]");
		sequenceInfo.setIncrementNumber(1l);
		sequenceInfo.setMaxNo(999999l);
		sequenceInfo.setStartNumber(1l);
		sequenceInfo.setCycleType(CycleType.DEFAULT.toString());
		String seqCode = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
		PsScene psScene = psSceneService.getByCode(seqCode);
		// Each retry draws the next sequence number, so codes already taken by existing scenes are
		// skipped.
		while (psScene != null) {
			seqCode = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
			psScene = psSceneService.getByCode(seqCode);
		}
		return seqCode;
	}

	/**
	 * Returns null for an unknown code. Otherwise it returns one "classify_skuType" string per
	 * row, with a null part written as an empty string; for example, classify 2 with no sku type
	 * gives "2_".
	 */
	List<String> selectByCode(String sceneCode) {
		PsScene psScene = psSceneService.getByCode(sceneCode);
		if (psScene == null) {
			return null;
		}
		List<PsSceneType> psSceneTypes = psSceneTypeService.selectBySceneId(psScene.getId());
		List<String> typeList = new ArrayList<>();
		for (PsSceneType psSceneType : psSceneTypes) {
			String classify = psSceneType.getPsSpuClassify() == null ? "" : String.valueOf(psSceneType.getPsSpuClassify());
			String skuType = psSceneType.getPsSkuType() == null ? "" : String.valueOf(psSceneType.getPsSkuType());
			String type = classify + "_" + skuType;
			typeList.add(type);
		}
		return typeList;
	}

	/**
	 * Returns null for an unknown code. Otherwise it returns only the brand strings, in the order
	 * the list query returns the rows.
	 */
	public List<String> selectBrandClassifyByCode(String sceneCode) {
		PsScene psScene = psSceneService.getByCode(sceneCode);
		if (psScene == null) {
			return null;
		}
		List<PsSceneType> list = psSceneTypeService.list(new QueryWrapper<PsSceneType>().lambda().eq(PsSceneType::getPsSceneId, psScene.getId()).isNotNull(PsSceneType::getBrandClassify));
		return list.stream().map(PsSceneType::getBrandClassify).collect(Collectors.toList());
	}

    /**
     * Whatever filters queryDTO holds are applied, and the first match is used. Its sceneTypeList
     * holds only rows without a brand classify, and each gets a display name built from the enum
     * descriptions.
     */
    public PsSceneDTO getByCode(PsSceneQueryDTO queryDTO) {
		Page<PsSceneDTO> psSceneDTOPage = queryList(queryDTO);
		if (CollUtil.isNotEmpty(psSceneDTOPage.getRecords())) {
			PsSceneDTO psSceneDTO = psSceneDTOPage.getRecords().get(0);
			for (PsSceneTypeDTO psSceneTypeDTO : psSceneDTO.getSceneTypeList()) {
				// A row with a sku type is named "classifyDesc-skuDesc", and a row without one is
				// named by its classify description alone.
				if (psSceneTypeDTO.getPsSkuType() != null) {
					psSceneTypeDTO.setName(SpuClassifyEnums.getDescByCode(psSceneTypeDTO.getPsSpuClassify()) + "-" + SkuTypeEnums.getDescByCode(psSceneTypeDTO.getPsSkuType()));
				} else {
					psSceneTypeDTO.setName(SpuClassifyEnums.getDescByCode(psSceneTypeDTO.getPsSpuClassify()));
				}
			}

			return psSceneDTO;
		}
		return null;
    }

	public List<String> getBySpu(PsSceneQueryDTO queryDTO) {
		Page<PsSceneDTO> psSceneDTOPage = queryList(queryDTO);
		if (CollUtil.isNotEmpty(psSceneDTOPage.getRecords())) {
			PsSceneDTO psSceneDTO = psSceneDTOPage.getRecords().get(0);
			// The classify codes are turned into strings and deduplicated, and a null classify
			// becomes the text "null".
			List<String> spuClassifyList = psSceneDTO.getSceneTypeList().stream().map(item -> {
				return String.valueOf(item.getPsSpuClassify());
			}).distinct().collect(Collectors.toList());
			if (CollUtil.isEmpty(spuClassifyList)) {
				return CollUtil.newArrayList();
			}
			// The dictionary values are filtered by comparing valueCode.toString() with those
			// strings, so the names are returned in dictionary order. An empty list is returned
			// when no scene matches or the scene has no type rows.
			List<DictValue> dictValueList = dictRedisRepository.selectDictValueListByCode("newcCassify");
			return dictValueList.stream().filter(item -> spuClassifyList.contains(item.getValueCode().toString())).map(DictValue::getName).collect(Collectors.toList());
		}
		return CollUtil.newArrayList();
	}
}
