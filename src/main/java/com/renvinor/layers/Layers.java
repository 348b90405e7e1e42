package com.renvinor.layers;

import com.renvinor.components.Components;
import com.renvinor.geometry.VectorElement;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.vectorlayers.GeometryLayer;
import com.renvinor.vectorlayers.MarkerLayer;
import com.renvinor.vectorlayers.NMLModelLayer;
import com.renvinor.vectorlayers.Polygon3DLayer;
import com.renvinor.vectorlayers.TextLayer;
import com.renvinor.vectorlayers.VectorLayer;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Component that stores and manages layers of the map.
 */
public class Layers {

    /**
     * Lock for the layers of the map.
     */

    private ReentrantLock readLock = new ReentrantLock();

    private Layer baseLayer;

    /**
     * Raster layers of the map.
     */
    private final LinkedList<RasterLayer> rasterLayers;
    /**
     * Vector layers of the map.
     */
    private final List<VectorLayer<VectorElement>> vectorLayers;
    /**
     * Geometry overlay layers of the map.
     */
    private final LinkedList<Layer> geometryOverlayLayers;
    /**
     * Text layers of the map.
     */
    private final List<TextLayer> textLayers;
    /**
     * Marker layers of the map.
     */
    private final List<MarkerLayer> markerLayers;
    /**
     * 3D polygon layers of the map.
     */
    private final List<Polygon3DLayer> polygon3DLayers;

    private final List<NMLModelLayer> modelLayers;

    private final Components components;

    /**
     * Constructs a new Layers object.
     *
     * @param components
     *            Components of the map.
     */
    public Layers(final Components components) {
        rasterLayers = new LinkedList<RasterLayer>();
        vectorLayers = new LinkedList<VectorLayer<VectorElement>>();
        geometryOverlayLayers = new LinkedList<Layer>();
        textLayers = new LinkedList<TextLayer>();
        markerLayers = new LinkedList<MarkerLayer>();
        polygon3DLayers = new LinkedList<Polygon3DLayer>();
        modelLayers = new LinkedList<NMLModelLayer>();

        this.components = components;
    }

    /**
     * Sets the lock for the layers of the map, such that other clients cannot use the layers.
     *
     * @param lock
     *            lock or unlock the lock.
     */
    public void setReadLock(final boolean lock) {
        // Each lock call must be matched by an unlock from the same thread; ReentrantLock throws
        // IllegalMonitorStateException on an unlock by a thread that does not hold it.
        if (lock) {
            readLock.lock();
        } else {
            readLock.unlock();
        }
    }

    /**
     * Returns the base layer.
     *
     * @return the base layer.
     */
    public Layer getBaseLayer() {
        return baseLayer;
    }

    /**
     * Returns a list of currently added raster layers of the Map.
     *
     * @return a list of currently added raster layers in the Map. The layers are ordered in the order of adding them.
     */
    public List<RasterLayer> getRasterLayers() {
        // The live lists are returned, so callers reading them should hold the read lock to avoid
        // racing with add and remove.
        return rasterLayers;
    }

    /**
     * Returns a list of currently added vector layers of the Map.
     *
     * @return a list of currently added vector layers in the Map. The layers are ordered in the order of adding them.
     */
    public List<VectorLayer<VectorElement>> getVectorLayers() {
        return vectorLayers;
    }

    /**
     * Returns a list of currently added geometry overlay layers of the Map.
     *
     * @return a list of currently added geometry overlay layers in the Map. The layers are ordered in the order of adding them.
     */
    public List<Layer> getGeometryOverlayLayers() {
        return geometryOverlayLayers;
    }

    /**
     * Returns a list of currently added text layers of the Map.
     *
     * @return a list of currently added text layers in the Map. The layers are ordered in the order of adding them.
     */
    public List<TextLayer> getTextLayers() {
        return textLayers;
    }

    /**
     * Returns a list of currently added marker layers of the Map.
     *
     * @return a list of currently added marker layers in the Map. The layers are ordered in the order of adding them.
     */
    public List<MarkerLayer> getMarkerLayers() {
        return markerLayers;
    }

    /**
     * Returns a list of currently added 3D polygon layers of the Map.
     *
     * @return a list of currently added 3D polygon layers in the Map. The layers are ordered in the order of adding them.
     */
    public List<Polygon3DLayer> getPolygon3DLayers() {
        return polygon3DLayers;
    }

    /**
     * Returns a list of currently added NML model layers of the Map.
     *
     * @return a list of currently added NML model layers in the Map. The layers are ordered in the order of adding them.
     */

    public synchronized List<NMLModelLayer> getModelLayers() {
        return modelLayers;
    }

    /**
     * Adds a layer to the map in the correct group and in the correct order depending of its type.
     *
     * @param layer
     *            Layer to be added.
     */
    public void addLayer(final Layer layer) {
        // Components are attached before the layer becomes visible in any list.
        layer.setComponents(components);
        readLock.lock();
        // Raster layers go into both the raster list and the overlay list, which keeps their
        // ordering relative to geometry overlays.
        if (layer instanceof RasterLayer) {
            // add raster layer to the map
            geometryOverlayLayers.add(layer);
            rasterLayers.add((RasterLayer) layer);
        } else if (layer instanceof VectorLayer) {


            // add geometry overlays to map
            if (layer instanceof GeometryLayer) {
                geometryOverlayLayers.add(layer);
            }

            // add text layers
            else if (layer instanceof TextLayer) {
                textLayers.add((TextLayer) layer);
            }

            // add marker layers
            else if (layer instanceof MarkerLayer) {
                markerLayers.add((MarkerLayer) layer);
            }

            else if (layer instanceof Polygon3DLayer) {
                polygon3DLayers.add((Polygon3DLayer)layer);
            }

            else if (layer instanceof NMLModelLayer) {
                modelLayers.add((NMLModelLayer)layer);
            }

            // Every vector layer is also kept in the general vector list, whatever its specific
            // type; an unknown vector subtype lands only here.
            vectorLayers.add((VectorLayer<VectorElement>) layer);
        }
        // The lock is released before requesting a render, so rendering does not run under it; an
        // exception between lock and unlock would leave it held.
        readLock.unlock();
        components.mapRenderers.getMapRenderer().requestRenderView();
    }

    /**
     * Removes a layer from the map in the correct group depending of its type.
     *
     * @param layer
     *            Layer to be removed.
     */
    public void removeLayer(final Layer layer) {
        // Components are detached even if the layer was never added.
        layer.setComponents(null);
        readLock.lock();
        if (layer instanceof RasterLayer) {
            // remove raster layer from the map
            geometryOverlayLayers.remove(layer);
            rasterLayers.remove(layer);
        } else if (layer instanceof VectorLayer) {

        	// remove geometry overlays from map
            if (layer instanceof GeometryLayer) {
                geometryOverlayLayers.remove(layer);
            }

            // remove text layers
            else if (layer instanceof TextLayer) {
                textLayers.remove(layer);
            }

            // remove marker layers
            else if (layer instanceof MarkerLayer) {
                markerLayers.remove(layer);
            }

            else if (layer instanceof Polygon3DLayer) {
                polygon3DLayers.remove(layer);
            }

            else if (layer instanceof NMLModelLayer) {
                modelLayers.remove(layer);
            }

            vectorLayers.remove(layer);
        }
        readLock.unlock();
        components.mapRenderers.getMapRenderer().requestRenderView();
    }

    /**
     * Sets base layer. Base layer is special, it is always at the bottom of all raster layers or geometry overlay layers.
     *
     * @param layer
     *            Layer to be set as base layer.
     */
    public void setBaseLayer(final Layer layer) {
        // Cannot remove base layer
        if (layer == null) {
            return;
        }
        // The previous base layer is removed first so it does not stay in the lists next to the
        // new one.
        if (baseLayer != null) {
            removeLayer(baseLayer);
        }
        layer.setComponents(components);
        readLock.lock();
        if (layer instanceof RasterLayer) {
            // add raster layer to the map
            geometryOverlayLayers.addFirst(layer);
            rasterLayers.addFirst((RasterLayer) layer);
        } else if (layer instanceof VectorLayer) {

        	// add geometry overlays to map
            if (layer instanceof GeometryLayer) {
                geometryOverlayLayers.addFirst(layer);
            }

            // add text layers
            else if (layer instanceof TextLayer) {
                textLayers.add((TextLayer) layer);
            }

            // add marker layers
            else if (layer instanceof MarkerLayer) {
                markerLayers.add((MarkerLayer) layer);
            }

            else if (layer instanceof Polygon3DLayer) {
                polygon3DLayers.add((Polygon3DLayer)layer);
            }

            else if (layer instanceof NMLModelLayer) {
                modelLayers.add((NMLModelLayer)layer);
            }

            vectorLayers.add((VectorLayer<VectorElement>) layer);
        }
        // Assigned inside the lock so readers see the lists and base layer change together.
        baseLayer = layer;
        readLock.unlock();
        components.mapRenderers.getMapRenderer().requestRenderView();
    }

    /**
     * Calls onStartMapping for each vector layer.
     */

    public void onStartMapping() {
        // Iterates without taking the read lock.
        for (VectorLayer layer : vectorLayers) {
            layer.onStartMapping();
        }
    }

}
