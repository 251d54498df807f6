package model;

/**
 * General types of graphs for mining.
 * */
public enum GraphType {

    /**
     * The two graph kinds that can be mined; order fixes their ordinals.
     */
    ORIENTED_GRAPH,
    ACTIVITY_DIAGRAM;

}
