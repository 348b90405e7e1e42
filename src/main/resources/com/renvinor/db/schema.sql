-- The tables of a 3D model database, as NMLModelDbLayer and SqliteModelStore read them.
-- LOD trees (GroupList blobs) at their WGS84 positions.
CREATE TABLE ModelLODTrees (id INTEGER NOT NULL PRIMARY KEY, nmlmodellodtree BLOB, wgs84lat REAL, wgs84lon REAL, groundHeight REAL);
-- The models of each LOD tree; folder is the label a model is shown with.
CREATE TABLE ModelInfo (id INTEGER NOT NULL PRIMARY KEY, modellodtree_id INTEGER, folder TEXT, wgs84lat REAL, wgs84lon REAL, groundHeight REAL);
CREATE INDEX ModelInfo_modellodtree_id ON ModelInfo (modellodtree_id);
-- Model blobs (Mesh) by model id.
CREATE TABLE Models (id INTEGER NOT NULL PRIMARY KEY, nmlmodel BLOB);
-- Texture blobs (TextureInfo) by texture id and mip level, level 0 the finest.
CREATE TABLE Textures (id INTEGER NOT NULL, level INTEGER NOT NULL, nmltexture BLOB, PRIMARY KEY (id, level));
-- Texture levels of single models (SpatialLite), by model id, texture name and level.
CREATE TABLE ModelTextures (model_id INTEGER NOT NULL, name TEXT NOT NULL, level INTEGER NOT NULL, nmltexture BLOB, PRIMARY KEY (model_id, name, level));
