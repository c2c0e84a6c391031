-- Seed data run at every start after schema.sql: the sales scenes the code reads by fixed code.
-- A scene and its type rows go in only while no scene has that code, so a restart keeps what a
-- user changed through ps/ps_scene/... Ids stay below the first id the id sequence hands out.
-- 004 shelf: normal SKUs (type 1) of classify 1 and 2, packs (3) and compose SPUs (4).
-- 009 pack detail SKUs and 010 compose detail SKUs: normal SKUs of classify 1 and 2.

INSERT IGNORE INTO ps_scene_type (id, ps_scene_id, ps_spu_classify, ps_sku_type, create_time, is_delete)
SELECT t.id, t.scene, t.classify, t.sku_type, NOW(), 0
FROM (SELECT 41 AS id, 4 AS scene, 1 AS classify, 1 AS sku_type UNION ALL SELECT 42, 4, 2, 1
      UNION ALL SELECT 43, 4, 3, NULL UNION ALL SELECT 44, 4, 4, NULL
      UNION ALL SELECT 91, 9, 1, 1 UNION ALL SELECT 92, 9, 2, 1
      UNION ALL SELECT 101, 10, 1, 1 UNION ALL SELECT 102, 10, 2, 1) t
WHERE NOT EXISTS (SELECT 1 FROM ps_scene s WHERE s.code = LPAD(t.scene, 3, '0'));

INSERT IGNORE INTO ps_scene (id, code, scene_name, create_time, is_delete)
SELECT t.id, t.code, t.scene_name, NOW(), 0
FROM (SELECT 4 AS id, '004' AS code, 'Shelf' AS scene_name UNION ALL SELECT 9, '009', 'Pack detail SKUs'
      UNION ALL SELECT 10, '010', 'Compose detail SKUs') t
WHERE NOT EXISTS (SELECT 1 FROM ps_scene s WHERE s.code = t.code);
