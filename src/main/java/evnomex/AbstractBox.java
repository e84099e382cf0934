package evnomex;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Box whose content is recorded by range and mapped from the source's buffer on demand.
 */
public abstract class AbstractBox implements ParsableBox
{
	public static final BoxLogger LOG = BoxLogger.forClass(AbstractBox.class);
	public long offset;
	public ContentSource dataSource;
	public ByteBuffer dataBuffer;
	public long size;
	public boolean loaded;
	public boolean parsed;
	public final String type;
	
	/**
	 * Constructs a box with the specified type.
	 *
	 * @param type - box type
	 */
	public AbstractBox(final String type)
	{
		// Size -1 means unknown until initialized; a new box counts as loaded and parsed.
		this.size = -1L;
		this.type = type;
		this.loaded = true;
		this.parsed = true;
	}
	
	
	/**
	 * Records where the content of this box lies, skips over it and parses it.
	 *
	 * @param dataSource -  the source of the content of this box
	 * @param head - the box's header
	 * @param contentSize - length of the content available in <code>dataSource</code>
	 * @param boxParser - the parser
	 */
	@Override
	public final void initialize(final ContentSource dataSource, final ByteBuffer head, final long contentSize, final BoxReader boxParser)
	{
		// Records the content start before the source's position moves past it.
		offset = dataSource.position();
		head.remaining();
		this.size = contentSize;
		this.dataSource = dataSource;
		// Moves the source to just after this box's content, so the next box starts there.
		final long n2 = dataSource.position() + contentSize;
        ((Buffer)(ByteBuffer)dataSource.content).position((int) n2);
		loaded = false;
		parsed = false;
		parseDetails();
	}
	
	
	/**
	 * Maps the content and parses it, if it has not been parsed yet.
	 */
	public final synchronized void parseDetails()
	{
		// Mapping first is required: parsing uses the buffer that mapping sets.
		mapData();
		LOG.debug((this.type.length() != 0)
				? "parsing details of ".concat(this.type)
				: new String("parsing details of "));
		final ByteBuffer buffer = this.dataBuffer;
		if (buffer != null)
		{
			this.parsed = true;
			((Buffer) buffer).rewind();
			this.parseContent(buffer);
			if (buffer.remaining() > 0)
			{
				buffer.slice();
			}
			// The buffer is cleared so a second call parses nothing.
			this.dataBuffer = null;
		}
	}
	
	public abstract void parseContent(final ByteBuffer buffer);
	
	/**
	 * Maps box content into memory.
	 */
	public final synchronized void mapData()
	{
		// Only maps once; after a successful mapping later calls return early.
		if (loaded)
			return;
		
		try
		{
			// keeps the IOException handler reachable for the compiler
			if (false)
			{
				throw (IOException) null;
			}
			LOG.debug((type.length() != 0) ? "mem mapping ".concat(type) : new String("mem mapping "));
     		final ContentSource dataSource = this.dataSource;
            
            ByteBuffer slice = null;
            
                final ContentSource source = dataSource;
                final long offset = this.offset;
                final long size = this.size;
                final ByteBuffer p4 = (ByteBuffer)source.content;
                // The source position is restored so mapping leaves the caller's reading point
                // unchanged.
                final int position2 = p4.position();
                ((Buffer)p4).position((int)offset);
                // The slice covers offset to offset+size; offset 100 and size 20 gives bytes 100
                // to 119.
                slice = p4.slice();
                ((Buffer)slice).limit((int)size);
                ((Buffer)p4).position(position2);
            this.dataBuffer = slice;
		
		}
		catch (final IOException ex)
		{
			throw new RuntimeException(ex);
		}
		this.loaded = true;
	}
}
