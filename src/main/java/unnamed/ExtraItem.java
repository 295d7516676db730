package unnamed;

/**
 * A store download that is a single file kept directly in the extra folder under its down name,
 * such as the AI cutout models.
 */
public class ExtraItem extends PackageDescriptor {
}
