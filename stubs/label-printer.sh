#!/bin/bash
# Stand-in for a real label printer (a device, not to be had here): a CUPS queue "Label"
# with CUPS's own sample label driver, printing to /dev/null.
set -e
dpkg -s cups-daemon cups-client cups-ppdc >/dev/null 2>&1 ||
    { apt-get update -qq; apt-get install -y -qq cups-daemon cups-client cups-ppdc; }
while pkill -x cupsd; do sleep 1; done; cupsd
ppdc -d /tmp/label-ppd /usr/share/cups/drv/sample.drv
lpadmin -p Label -E -v file:/dev/null -P /tmp/label-ppd/dymo.ppd
