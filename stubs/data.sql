-- Sample rows for the Oracle stand-in (H2 in Oracle mode): 14 interfaces, the locals 021 to 034 of
-- company 001 and one read route. Load them after src/main/resources/schema.sql.
INSERT INTO COTM_CF_INTERFACE VALUES
  ('001', 'VTA', 1, 'SIGLA:CENTRO:FECHA?yyyyMMdd:SECUENCIA?00000'),
  ('002', 'DEV', 1, 'SIGLA:CENTRO:SECUENCIA?000'),
  ('003', 'DEV', 1, 'SIGLA:_:CENTRO:_:FECHA?ddMMyy:SECUENCIA?00000'),
  ('004', 'STK', 41, 'SIGLA:CENTRO:FECHA?yyyyMMdd:SECUENCIA?00000:.txt'),
  ('005', 'PED', 7, 'SIGLA:FECHA?yyMMdd:SECUENCIA?0000'),
  ('006', 'REC', 1, 'SIGLA:-:CENTRO:-:SECUENCIA?000000'),
  ('007', 'INV', 999, 'SIGLA:CENTRO:SECUENCIA?000'),
  ('008', 'CAJ', 15, 'SIGLA:CENTRO:FECHA?ddMMyyyy'),
  ('009', 'PRE', 1, 'SIGLA:FECHA?yyyy:CENTRO:SECUENCIA?00'),
  ('010', 'TRF', 120, 'SIGLA:CENTRO:SECUENCIA?00000:.dat'),
  ('011', 'CLI', 1, 'SIGLA:_:FECHA?yyyyMMdd'),
  ('012', 'PRV', 3, 'CENTRO:SIGLA:SECUENCIA?0000'),
  ('013', 'GUI', 1, 'SIGLA:CENTRO:FECHA?MMdd:SECUENCIA?000'),
  ('014', 'MER', 58, 'SIGLA:CENTRO:FECHA?yyyyMMdd:SECUENCIA?00000');

INSERT INTO VTTM_LOCAL VALUES
  ('001', '021', 'P021'), ('001', '022', 'P022'), ('001', '023', 'L023'), ('001', '024', 'L024'),
  ('001', '025', 'P025'), ('001', '026', 'P026'), ('001', '027', 'L027'), ('001', '028', 'L028'),
  ('001', '029', 'P029'), ('001', '030', 'P030'), ('001', '031', 'L031'), ('001', '032', 'L032'),
  ('001', '033', 'P033'), ('001', '034', 'P034');

INSERT INTO COTR_CF_INTERFACE_RUTA VALUES
  ('001', '/interfaces/ventas'), ('002', '/interfaces/ventas'), ('003', '/interfaces/ventas');
