/*
 * Joins the JGraphX mxGraphModel to the structure.GraphModel interface, adding no members of its
 * own.
 */
package main.structures.impl;

import com.mxgraph.model.mxGraphModel;

import structure.GraphModel;

public class GraphModelMxImpl
        extends mxGraphModel
        implements GraphModel {
}
