package app.core.common.packages;

/**
 * What a PackageDialog is opened for; the floor plan list opens it to add a plan.
 */
public enum PackageType {
    /**
     * The only kind a PackageDialog is opened for.
     */
    ADD
}
