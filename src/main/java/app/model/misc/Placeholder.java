package app.model.misc;

/**
 * 占位类
 */
public class Placeholder
{
}
