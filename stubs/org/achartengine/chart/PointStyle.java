// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.chart;

/**
 * achartengine also has X and POINT.
 */
public enum PointStyle {
    CIRCLE, TRIANGLE, SQUARE, DIAMOND
}
