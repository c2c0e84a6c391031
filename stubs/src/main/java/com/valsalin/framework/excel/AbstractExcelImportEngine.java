// Stand-in for the maker's framework (Excel import): reads a stored .xlsx file, turns each row of
// the master sheet into an ImportEntity (header titles -> property names) and hands them to the
// subclass's saveEntity.
package com.valsalin.framework.excel;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExcelImportEngine {

    protected abstract StorageFileHelper getStorageFileHelper();

    protected abstract List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig,
                                                          List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList);

    /** Imports the stored file named fileKey; returns the row errors (empty when all rows were taken). */
    public List<ImportErrorMsgDto> importExcel(String fileKey, ImportTableConfig master, List<ImportTableConfig> slaves) throws IOException {
        try (InputStream in = getStorageFileHelper().open(fileKey)) {
            return importExcel(in, master, slaves);
        }
    }

    public List<ImportErrorMsgDto> importExcel(InputStream in, ImportTableConfig master, List<ImportTableConfig> slaves) throws IOException {
        List<ImportEntity> entities = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(in)) {
            Sheet sheet = workbook.getSheetAt(master.getSheetNo() == null ? 0 : master.getSheetNo());
            Row head = sheet.getRow(sheet.getFirstRowNum());
            for (int r = sheet.getFirstRowNum() + 1; head != null && r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                JSONObject values = new JSONObject(true);
                for (int c = 0; row != null && c < head.getLastCellNum(); c++) {
                    String title = formatter.formatCellValue(head.getCell(c)).trim();
                    String value = formatter.formatCellValue(row.getCell(c)).trim();
                    if (!title.isEmpty() && !value.isEmpty()) {
                        values.put(master.getColumnMap().getOrDefault(title, title), value);
                    }
                }
                if (!values.isEmpty()) {
                    ImportEntity entity = new ImportEntity();
                    entity.setRowNo(r + 1);
                    entity.setMasterTable(values);
                    entities.add(entity);
                }
            }
        }
        List<ImportErrorMsgDto> errors = saveEntity(master, slaves == null ? List.of() : slaves, entities);
        return errors == null ? List.of() : errors;
    }
}
