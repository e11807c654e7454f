/*
 * Lists the three kinds, count, sum and average, that an AggregateDef or result item carries.
 */
package firestoreplugin;

/**
 * The kind of an aggregate.
 */
public enum AggregateType {
    COUNT, SUM, AVERAGE
}
