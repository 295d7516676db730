/*
 * Declares an abstract base that implements MeasurementService2 without adding any members.
 */
package unnamed;

public abstract class AbstractDelegate implements MeasurementService2 {}
